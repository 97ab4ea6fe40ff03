/*
 * Tests AreaScene, built from parallel arrays of ids, types and dimensions. It reads the shapes
 * back, sets frames either by an angle or by an X axis, centres the scene and round-trips it
 * through XML files. Every rejected call must return a negative status and a message and leave the
 * previous scene untouched.
 */
package fr.dordemex.celestlab.celestlabx.area;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.dordemex.celestlab.celestlabx.generic.Information;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AreaSceneTest {

    /**
     * IDS, TYPES and DIMS are parallel: entry i of each describes the same shape.
     */
    private static final String[] IDS = { "s", "r", "c", "t", "tc", "k" };

    private static final String[] TYPES = { "Sphere", "Rectangle", "Cuboid", "Triangle", "TriangleCoord",
        "TruncatedCone" };

    /**
     * Rows differ in length by type: a Sphere takes 1 value, a Rectangle 2, and the other four
     * types 3.
     */
    private static final double[][] DIMS = { { 1. }, { 1., 2. }, { 1., 2., 3. }, { 1., 2., 3. }, { 4., 5., 6. },
        { 2., 1., 3. } };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void definesAndInspectsAScene() {
        AreaScene scene = new AreaScene();
        assertEquals(0, scene.setShapes(IDS, TYPES, DIMS).getStatus());
        assertArrayEquals(IDS, scene.getShapeIds());
        assertArrayEquals(TYPES, scene.getShapeTypes());
        double[][] dims = scene.getShapeDimensions();
        assertEquals(1., dims[0][0], 0.);
        // Dimensions come back as a rectangular matrix padded with NaN: the sphere row has NaN
        // from index 1 and the rectangle row at index 2.
        assertTrue(Double.isNaN(dims[0][1]) && Double.isNaN(dims[1][2]));
        assertArrayEquals(DIMS[2], dims[2], 0.);
        assertArrayEquals(DIMS[5], dims[5], 0.);
        // A shape whose frame was never set sits at the origin.
        assertArrayEquals(new double[] { 0., 0., 0. }, scene.getShapePositions()[3], 0.);
    }

    @Test
    public void keepsTheSceneOnBadDescriptions() {
        AreaScene scene = new AreaScene();
        scene.setShapes(IDS, TYPES, DIMS);
        // Sizes are checked first: one id against six types is refused before any type is looked
        // at.
        Information info = scene.setShapes(new String[] { "a" }, TYPES, DIMS);
        assertEquals("Inconsistent argument sizes", info.getMessage());
        // "Cylinder" is not among the known types, so the description itself is refused.
        info = scene.setShapes(new String[] { "a" }, new String[] { "Cylinder" }, new double[][] { { 1. } });
        assertEquals("Invalid scene description", info.getMessage());
        // A Cuboid needs three dimensions; two give status -1.
        info = scene.setShapes(new String[] { "a" }, new String[] { "Cuboid" }, new double[][] { { 1., 2. } });
        assertEquals(-1, info.getStatus());
        // After three refused calls the first six-shape scene is still in place.
        assertArrayEquals(IDS, scene.getShapeIds());
        // One orientation row against six shapes is a size mismatch.
        info = scene.setShapeFrames(new double[1][3], new double[1], new double[1][3]);
        assertEquals("Inconsistent argument sizes", info.getMessage());
    }

    @Test
    public void setsFramesByAngleAndByXAxis() {
        AreaScene scene = new AreaScene();
        scene.setShapes(new String[] { "a", "b" }, new String[] { "Sphere", "Sphere" }, new double[][] { { 1. }, { 1. } });
        double[][] orientations = { { 0., 0., 1. }, { 1., 0., 0. } };
        double[][] positions = { { 1., 2., 3. }, { 4., 5., 6. } };
        // In the angle form the X axis turns by the angle about the orientation: a quarter turn
        // about +Z gives X = (0, 1, 0).
        assertEquals(0, scene.setShapeFrames(orientations, new double[] { Math.PI / 2., 0. }, positions).getStatus());
        assertArrayEquals(new double[] { Math.PI / 2., 0. }, scene.getShapeAngles(), 1e-12);
        assertArrayEquals(new double[] { 0., 1., 0. }, scene.getShapeXaxes()[0], 1e-12);
        assertArrayEquals(positions[1], scene.getShapePositions()[1], 0.);

        double[][] xAxes = { { 0., -1., 0. }, { 0., 0., 1. } };
        // In the axis form each X axis is given directly and is perpendicular to its orientation,
        // for example (0, 0, 1) against (1, 0, 0).
        assertEquals(0, scene.setShapeFrames(orientations, xAxes, positions).getStatus());
        assertArrayEquals(orientations[1], scene.getShapeOrientations()[1], 0.);
        assertArrayEquals(xAxes[0], scene.getShapeXaxes()[0], 1e-12);
        assertArrayEquals(xAxes[1], scene.getShapeXaxes()[1], 1e-12);
    }

    @Test
    public void centersTheScene() {
        AreaScene scene = new AreaScene();
        scene.setShapes(new String[] { "a" }, new String[] { "Sphere" }, new double[][] { { 1. } });
        scene.setShapeFrames(new double[][] { { 0., 0., 1. } }, new double[] { 0. }, new double[][] { { 3., 4., 0. } });
        // With a single shape, centring brings the sphere from (3, 4, 0) to the origin.
        scene.center();
        assertArrayEquals(new double[] { 0., 0., 0. }, scene.getShapePositions()[0], 1e-12);
    }

    @Test
    public void savesAndLoadsShapeFiles() {
        AreaScene scene = new AreaScene();
        scene.setShapes(IDS, TYPES, DIMS);
        double[][] orientations = new double[IDS.length][];
        double[][] positions = new double[IDS.length][];
        double[] angles = new double[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            orientations[i] = new double[] { i, 1., 0. };
            positions[i] = new double[] { 0.1 * i, -i, 2. };
            angles[i] = 0.3 * i;
        }
        scene.setShapeFrames(orientations, angles, positions);
        // The name ends in "_shap.xml", the same suffix Area uses for the scenes it saves.
        String path = new File(folder.getRoot(), "scene_shap.xml").getPath();
        assertEquals(0, scene.save(path).getStatus());

        AreaScene loaded = new AreaScene();
        assertEquals(0, loaded.load(path).getStatus());
        assertArrayEquals(IDS, loaded.getShapeIds());
        assertArrayEquals(scene.getShapeTypes(), loaded.getShapeTypes());
        // The Object[] overload compares rows with equals on boxed doubles, so the NaN padding
        // must come back as NaN too.
        assertArrayEquals(scene.getShapeDimensions(), loaded.getShapeDimensions());
        assertArrayEquals(positions, loaded.getShapePositions());
        assertArrayEquals(orientations, loaded.getShapeOrientations());
        // Angles are allowed a 1e-15 difference, whereas positions and orientations must come back
        // exactly.
        assertArrayEquals(scene.getShapeAngles(), loaded.getShapeAngles(), 1e-15);
    }

    @Test
    public void reportsFilesThatCannotBeRead() {
        AreaScene scene = new AreaScene();
        scene.setShapes(IDS, TYPES, DIMS);
        String path = new File(folder.getRoot(), "missing_shap.xml").getPath();
        Information info = scene.load(path);
        // The failed load reports the path in its message and keeps the six shapes already
        // defined.
        assertEquals(-1, info.getStatus());
        assertEquals("Cannot load file " + path, info.getMessage());
        assertArrayEquals(IDS, scene.getShapeIds());
        // The target lies inside a folder that was never created, so save returns -1.
        info = scene.save(new File(path, "sub.xml").getPath());
        assertEquals(-1, info.getStatus());
    }
}
