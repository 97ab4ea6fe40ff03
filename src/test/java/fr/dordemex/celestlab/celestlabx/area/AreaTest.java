/*
 * Tests Area, which gives the projected area of an AreaScene seen along given directions, in four
 * ways: fixed directions, spinning about an axis, random tumbling, and named parts turned per
 * direction with each turned scene saved. Expected values come from plain geometry. A unit sphere
 * gives pi, a 1 by 2 rectangle gives 2 cos theta, and a closed convex body that tumbles gives a
 * quarter of its surface.
 */
package fr.dordemex.celestlab.celestlabx.area;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import fr.dordemex.celestlab.celestlabx.generic.Information;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AreaTest {

    private static final double[][] FACING = { { 0., 0., 1. } };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a one-shape scene with the id "part" in its default frame, placed at the origin.
     */
    private static Area areaOf(String type, double[] dims) {
        AreaScene scene = new AreaScene();
        scene.setShapes(new String[] { "part" }, new String[] { type }, new double[][] { dims });
        Area area = new Area();
        area.setScene(scene);
        return area;
    }

    @Test
    public void sphereGivesPiInEveryModel() {
        Area area = areaOf("Sphere", new double[] { 1. });
        // (1, 2, 3) is not a unit vector and is still accepted; there is one result per direction
        // row.
        area.computeFixedDir(new double[][] { { 1., 2., 3. }, { 0., 0., -1. } });
        assertArrayEquals(new double[] { Math.PI, Math.PI }, area.getValue(), 1e-12);
        // One row pairs a direction with a spin axis, and 36 is the number of angle samples; one
        // row gives one value.
        area.computeSpinning(FACING, new double[][] { { 1., 0., 0. } }, 36);
        assertArrayEquals(new double[] { Math.PI }, area.getValue(), 1e-12);
        // Tumbling returns a single value, here averaged over 100 samples.
        area.computeTumbling(100);
        assertArrayEquals(new double[] { Math.PI }, area.getValue(), 1e-12);
    }

    @Test
    public void plateGivesItsAreaTimesTheCosine() {
        AreaScene scene = new AreaScene();
        scene.setShapes(new String[] { "plate" }, new String[] { "Rectangle" }, new double[][] { { 1., 2. } });
        Area area = new Area();
        area.setScene(scene);
        area.computeFixedDir(FACING);
        assertEquals(2., area.getValue()[0], 1e-12);

        double tilt = Math.toRadians(60.);
        // The normal leans 60 degrees away from Z, so the area is 2 × cos 60° = 1.
        scene.setShapeFrames(new double[][] { { 0., Math.sin(tilt), Math.cos(tilt) } }, new double[] { 0. },
            new double[][] { { 0., 0., 0. } });
        // The scene is passed in again after its frames change before the new value is computed.
        area.setScene(scene);
        area.computeFixedDir(FACING);
        assertEquals(1., area.getValue()[0], 1e-12);
    }

    @Test
    public void spinningAveragesAboutTheSpinAxis() {
        // the drag turns in the plate's XZ plane: the mean |cos| is 2/pi
        Area area = areaOf("Rectangle", new double[] { 1., 2. });
        // Row one: the direction X spins about Y and sweeps the XZ plane, giving 2 × 2/pi = 4/pi ≈
        // 1.273. Row two: the direction Y spins about Z and stays in the XY plane, always edge-on
        // to the normal Z, giving 0. With 360 samples the tolerance is 1e-4.
        area.computeSpinning(new double[][] { { 1., 0., 0. }, { 0., 1., 0. } },
            new double[][] { { 0., 1., 0. }, { 0., 0., 1. } }, 360);
        assertArrayEquals(new double[] { 4. / Math.PI, 0. }, area.getValue(), 1e-4);
    }

    @Test
    public void tumblingCubeGivesAQuarterOfItsSurface() {
        // A unit cube has a surface of 6, so its mean is 1.5; with 2000 random samples the
        // tolerance is 0.005.
        Area area = areaOf("Cuboid", new double[] { 1., 1., 1. });
        area.computeTumbling(2000);
        assertEquals(1.5, area.getValue()[0], 0.005);
        // a closed cone: the same quarter of its surface
        area = areaOf("TruncatedCone", new double[] { 1., 0.5, 2. });
        area.computeTumbling(2000);
        // Two discs (pi × 1 and pi × 0.25) plus the side pi × (1 + 0.5) × slant, with slant
        // hypot(2, 0.5) ≈ 2.06. The surface is about 13.64 and a quarter of it about 3.41.
        double surface = Math.PI * (1. + 0.25 + 1.5 * Math.hypot(2., 0.5));
        assertEquals(surface / 4., area.getValue()[0], 0.01);
    }

    @Test
    public void turnsPartsPerDirectionAndSavesEach() {
        AreaScene scene = new AreaScene();
        scene.setShapes(new String[] { "body", "panel" }, new String[] { "Sphere", "Rectangle" },
            new double[][] { { 1. }, { 1., 2. } });
        Area area = new Area();
        area.setScene(scene);
        String prefix = new File(folder.getRoot(), "out").getPath();
        // Each direction's turned scene is saved as prefix_NNNN_shap.xml, numbered from 0001.
        area.setSavePrefix(prefix);
        // the panel turns by 0, then 90 degrees about its X axis, about the point (0, 1, 0)
        Information info = area.computeFixedDirRot(new double[][] { { 0., 0., 1. }, { 0., 0., 1. } },
            new String[] { "panel" }, new double[][] { { 1., 0., 0. }, { 1., 0., 0. } },
            new double[] { 0., Math.PI / 2. }, new double[][] { { 0., 1., 0. }, { 0., 1., 0. } });
        assertEquals(0, info.getStatus());
        // Unturned, the panel faces Z and adds its 2 to the sphere's pi. After a quarter turn it
        // is edge-on, leaving pi.
        assertArrayEquals(new double[] { Math.PI + 2., Math.PI }, area.getValue(), 1e-12);

        AreaScene first = new AreaScene();
        assertEquals(0, first.load(prefix + "_0001_shap.xml").getStatus());
        assertArrayEquals(new double[] { 0., 0., 1. }, first.getShapeOrientations()[1], 1e-12);
        AreaScene second = new AreaScene();
        assertEquals(0, second.load(prefix + "_0002_shap.xml").getStatus());
        // A quarter turn about X takes the normal (0, 0, 1) to (0, -1, 0). Around the point (0, 1,
        // 0), the origin's offset (0, -1, 0) turns to (0, 0, -1), so the panel ends at (0, 1, -1).
        assertArrayEquals(new double[] { 0., -1., 0. }, second.getShapeOrientations()[1], 1e-12);
        assertArrayEquals(new double[] { 0., 1., -1. }, second.getShapePositions()[1], 1e-12);

        // An id that matches no shape gives an error message naming that id.
        info = area.computeFixedDirRot(FACING, new String[] { "antenna" }, new double[1][3], new double[1],
            new double[1][3]);
        assertEquals("Cannot find shape with id: antenna", info.getMessage());

        // a panel facing X turns about its own X axis (global -Z), not the global X axis
        scene.setShapes(new String[] { "panel" }, new String[] { "Rectangle" }, new double[][] { { 1., 2. } });
        scene.setShapeFrames(new double[][] { { 1., 0., 0. } }, new double[] { 0. }, new double[][] { { 0., 0., 0. } });
        area.setScene(scene);
        area.setSavePrefix("");
        // The panel's own X axis is global -Z, so a quarter turn about it takes the normal (1, 0,
        // 0) to the Y axis, edge-on to the view along X, and the area is 0. A turn about global X
        // would have kept the area at 2.
        area.computeFixedDirRot(new double[][] { { 1., 0., 0. } }, new String[] { "panel" },
            new double[][] { { 1., 0., 0. } }, new double[] { Math.PI / 2. }, new double[][] { { 0., 0., 0. } });
        assertEquals(0., area.getValue()[0], 1e-12);
    }

    @Test
    public void loadsAndSavesThroughTheArea() {
        Area area = areaOf("Cuboid", new double[] { 1., 2., 3. });
        String path = new File(folder.getRoot(), "box_shap.xml").getPath();
        // Area.save writes the scene it holds; the file is reloaded into a fresh Area.
        assertEquals(0, area.save(path).getStatus());
        Area loaded = new Area();
        assertEquals(0, loaded.load(path).getStatus());
        loaded.computeFixedDir(new double[][] { { 1., 0., 0. } });
        // Seen along X, the 1 × 2 × 3 cuboid shows its 2 × 3 face, so the area is 6.
        assertEquals(6., loaded.getValue()[0], 1e-12);
        // A missing file gives status -1.
        assertEquals(-1, loaded.load(path + ".missing").getStatus());
    }
}
