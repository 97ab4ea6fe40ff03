package fr.dordemex.celestlab.celestlabx.area;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.los.stela.commons.logic.exception.CommonException;
import fr.dordemex.los.stela.commons.logic.message.CommonMessage;
import fr.dordemex.los.stela.commons.model.mathematics.JavaMathAdapter;
import fr.dordemex.los.stela.slib.logic.jibx.SlibXmlBindingHelper;
import fr.dordemex.los.stela.slib.model.object.shape.AbstractShape;
import fr.dordemex.los.stela.slib.model.object.shape.Cuboid;
import fr.dordemex.los.stela.slib.model.object.shape.Rectangle;
import fr.dordemex.los.stela.slib.model.object.shape.Sphere;
import fr.dordemex.los.stela.slib.model.object.shape.Triangle;
import fr.dordemex.los.stela.slib.model.object.shape.TriangleCoord;
import fr.dordemex.los.stela.slib.model.object.shape.TruncatedCone;
import fr.dordemex.los.stela.slib.model.object.shape.TypeShape;
import fr.dordemex.los.stela.slib.model.scene.Scene;
import fr.dordemex.los.stela.slib.model.scene.SceneBuilder;

import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * Encapsulation of a STELA scene for scene definitions.
 */
public class AreaScene {

  /** Underlying STELA scene. */
  private Scene _scene;
  
  /**
   * Initialisation function.
   * 
   * @param scene STELA scene.
   */
  private void init(Scene scene) {
    // The previous scene is replaced, not merged. The source shapes are cloned, so the two scenes
    // share no shape objects.
    _scene = SceneBuilder.createNewScene();
    // loop on shapes
    for (AbstractShape shapeIn : (List<AbstractShape>) (List) scene.getShapeList()) {
      AbstractShape shapeOut = (AbstractShape) shapeIn.clone();
      // The id is set explicitly on the copy, so id lookups such as Area.initRotId find the same
      // names as in the source.
      shapeOut.setId(shapeIn.getId());
      _scene.addStelaShape(shapeOut);
    }
  }
  
  /**
   * Constructor.
   */
  public AreaScene() {
    // Starts with an empty scene, so every getter returns empty arrays until shapes are loaded or
    // set.
    _scene = SceneBuilder.createNewScene();
  }
  
  /**
   * Constructor with input scene.
   * 
   * @param scene scene to initialize with.
   */
  AreaScene(Scene scene) {
    init(scene);
  }
  

  /**
   * Get CelestLaB scene.
   * 
   * @return CelestLaB scene.
   */
  Scene getScene() {
    return _scene;
  }

  /**
   * Load shape file.
   * 
   * @param path shape path.
   * 
   * @return OK if correctly loaded, Not OK otherwise..
   */
  public Information load(String path) {
    Information result = new Information();
    try {
      Scene sc = (Scene) SlibXmlBindingHelper.load(Scene.class, path, null);
      // init runs only after a successful load, so on failure the current scene is left as it was.
      init(sc);
    } catch (CommonException e) {
      // Only CommonException becomes a -1 status. Other exceptions reach the caller.
      CommonMessage msg = CommonMessage.fileLoadError(path);
      result = new Information(-1, msg.getFullMessage());
    }
    return result;
  }

  /**
   * Save shape file.
   * 
   * @param path shape path.
   * 
   * @return OK if correctly saved, Not OK otherwise.
   */
  public Information save(String path) {
    Information result = new Information();
    try {
      SlibXmlBindingHelper.save(_scene, path, null);
    } catch (CommonException e) {
      CommonMessage msg = CommonMessage.fileSaveError(path);
      result = new Information(-1, msg.getFullMessage());
    }
    return result;
  }

  /**
   * Center scene for mean area computation.
   */
  public void center() {
    // Initial center
    Vector3D center = new Vector3D(0, 0, 0);
    // loop until iteration is small enough
    for (int i = 1; i <= 5; i++) {
      // Try to shift center towards offset of shapes
      // using weighted distances
      Vector3D dC = new Vector3D(0, 0, 0);
      // Each pass moves the center to a weighted mean of shape offsets. The weight is d = max
      // dimension + distance from the current center, so large or distant shapes pull harder. At
      // most five passes are run.
      double dM = 0;
      double maxD = 0;
      // For all shapes
      for (AbstractShape shape : (List<AbstractShape>) (List) _scene.getShapeList()) {
        Vector3D pos = new Vector3D(shape.getXPosition(), shape.getYPosition(), shape.getZPosition());
        // shift
        pos = pos.subtract(center);
        // weighting
        double d = shape.getMaxDimension() + pos.getNorm();
        // Example: shapes at x = 0 and x = 10, both with max dimension 1, and center 0. The
        // weights are 1 and 11, dC = 110 along X, dM = 12, so the shift is about 9.17.
        dC = dC.add(pos.scalarMultiply(d));
        dM = dM + d;
        maxD = Math.max(d, maxD);
      }
      // With no shapes dM is 0 and the shift is NaN. All five passes then run, but there is
      // nothing to move.
      Vector3D shift = dC.scalarMultiply(1 / dM);
      center = center.add(shift);
      // Check if little enough to stop iterations
      if (shift.getNorm() < 0.1 * maxD) {
        // Stops once the step is under 10% of the largest weight. In the example above, 9.17 is
        // not under 1.1, so another pass runs.
        break;
      }
    }
    // Shift all shapes
    for (AbstractShape shape : (List<AbstractShape>) (List) _scene.getShapeList()) {
      // Only positions change here. Orientations are kept.
      shape.setPosition( //
          shape.getXPosition() - center.getX(), //
          shape.getYPosition() - center.getY(), //
          shape.getZPosition() - center.getZ());
    }
  }

  /**
   * Get shape identifiers.
   * 
   * @return Shape identifiers.
   */
  public String[] getShapeIds() {
    // Order follows the scene's shape list. Every getter and both setShapeFrames overloads use
    // this same index for a given shape.
    String[] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    res = new String[shapes.size()];
    for (int i = 0; i < shapes.size(); i++) {
      String id = shapes.get(i).getId();
      res[i] = new String(id);
    }
    return res;
  }

  /**
   * Get shape types.
   * 
   * @return Array of types.
   */
  public String[] getShapeTypes() {
    String[] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    res = new String[shapes.size()];
    for (int i = 0; i < shapes.size(); i++) {
      String typ = shapes.get(i).getTypeShape().name();
      res[i] = new String(typ);
    }
    return res;
  }

  /**
   * Get shape positions.
   * 
   * @return XYZ Position of each shape.
   */
  public double[][] getShapePositions() {
    double[][] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    res = new double[shapes.size()][3];
    for (int i = 0; i < shapes.size(); i++) {
      res[i][0] = shapes.get(i).getXPosition();
      res[i][1] = shapes.get(i).getYPosition();
      res[i][2] = shapes.get(i).getZPosition();
    }
    return res;
  }

  /**
   * Get shape rotation axes (X,Y,Z).
   * 
   * @return Rotation vector of each shape.
   */
  public double[][] getShapeOrientations() {
    double[][] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    res = new double[shapes.size()][3];
    for (int i = 0; i < shapes.size(); i++) {
      res[i][0] = shapes.get(i).getXRotation();
      res[i][1] = shapes.get(i).getYRotation();
      res[i][2] = shapes.get(i).getZRotation();
    }
    return res;
  }

  /**
   * Get shape rotation angles in radians.
   * 
   * @return Rotation angle of each shape.
   */
  public double[] getShapeAngles() {
    double[] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    res = new double[shapes.size()];
    for (int i = 0; i < shapes.size(); i++) {
      // The shape stores degrees. Radians are returned here, which is the unit the angle-based
      // setShapeFrames expects.
      res[i] = JavaMathAdapter.toRadians(shapes.get(i).getAngleOrientationInDegrees());
    }
    return res;
  }

  /**
   * Get x axes (direction of shape X axis in celestial frame).
   * 
   * @return X axes in celestial frame of each shape.
   */
  public double[][] getShapeXaxes() {
    double[][] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    int NS = shapes.size();
    res = new double[NS][3];
    for (int i = 0; i < NS; i++) {
      // Get shape rotation axis and angle
      Vector3D axes = new Vector3D( //
          shapes.get(i).getXRotation(), //
          shapes.get(i).getYRotation(), //
          shapes.get(i).getZRotation());
      // The X axis comes from AreaTransform's fixed rule, the same rule used when frames are set
      // from an X axis.
      double angle = JavaMathAdapter.toRadians(shapes.get(i).getAngleOrientationInDegrees());
      // Create transform
      AreaTransform tf = new AreaTransform(axes, angle, Vector3D.ZERO);
      // Get x axis
      Vector3D x = tf.getXaxis();
      res[i][0] = x.getX();
      res[i][1] = x.getY();
      res[i][2] = x.getZ();
    }
    return res;
  }

  /**
   * Get shape dimensions depending on shape type.
   * 
   * @return XYZ Dimensions of each shape (-> NaN for unused dimension).
   * 
   */
  public double[][] getShapeDimensions() {
    double[][] res;
    // Standard shapes
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    res = new double[shapes.size()][3];
    for (int i = 0; i < shapes.size(); i++) {
      TypeShape type = shapes.get(i).getTypeShape();
      switch (type) {
        case Sphere:
          res[i][0] = ((Sphere) shapes.get(i)).getRadius();
          res[i][1] = Double.NaN;
          res[i][2] = Double.NaN;
          break;
        case Rectangle:
          res[i][0] = ((Rectangle) shapes.get(i)).getLength();
          res[i][1] = ((Rectangle) shapes.get(i)).getWidth();
          res[i][2] = Double.NaN;
          break;
        case Cuboid:
          res[i][0] = ((Cuboid) shapes.get(i)).getLength();
          res[i][1] = ((Cuboid) shapes.get(i)).getHeight();
          res[i][2] = ((Cuboid) shapes.get(i)).getDepth();
          break;
        case Triangle:
          res[i][0] = ((Triangle) shapes.get(i)).getLengthLeft();
          res[i][1] = ((Triangle) shapes.get(i)).getLengthRight();
          res[i][2] = ((Triangle) shapes.get(i)).getHeight();
          break;
        case TriangleCoord:
          res[i][0] = ((TriangleCoord) shapes.get(i)).getLengthLeft();
          res[i][1] = ((TriangleCoord) shapes.get(i)).getLengthRight();
          res[i][2] = ((TriangleCoord) shapes.get(i)).getHeight();
          break;
        case TruncatedCone:
          res[i][0] = ((TruncatedCone) shapes.get(i)).getBottomRadius();
          res[i][1] = ((TruncatedCone) shapes.get(i)).getTopRadius();
          res[i][2] = ((TruncatedCone) shapes.get(i)).getHeight();
          break;
        default:
          // Unused dimensions, and every dimension of an unknown type, are NaN so that each row
          // keeps three columns.
          res[i][0] = Double.NaN;
          res[i][1] = Double.NaN;
          res[i][2] = Double.NaN;
          break;
      }
    }
    return res;
  }

  /**
   * Interface for setting shapes.
   * 
   * @param Id Names of shapes
   * @param type New shape types.
   * @param dim New shape dimensions.
   * 
   * @return OK on success.
   */
  public Information setShapes(String[] Id, String[] type, double[][] dim) {
    Information res = new Information();

    // Check that sizes make sense
    if ((Id.length != type.length) || (Id.length != dim.length)) {
      // Sizes are checked before anything is built, so a mismatch leaves the scene unchanged.
      return new Information(-1, "Inconsistent argument sizes");
    }

    // Shapes are built into a separate scene first. Any failure returns before init, so the
    // current scene is replaced only when every entry is valid.
    Scene sc = SceneBuilder.createNewScene();
    try {
      for (int i = 0; i < type.length; i++) {
        // valueOf throws for a type name that is not an exact, case-sensitive enum constant. A
        // short dim row throws on indexing. Both end in the catch below.
        TypeShape s = TypeShape.valueOf(type[i]);
        AbstractShape shape;
        switch (s) {
          case Sphere:
            shape = new Sphere(dim[i][0]);
            break;
          case Rectangle:
            shape = new Rectangle(dim[i][0], dim[i][1]);
            break;
          case Cuboid:
            shape = new Cuboid(dim[i][0], dim[i][1], dim[i][2]);
            break;
          case Triangle:
            shape = new Triangle(dim[i][0], dim[i][1], dim[i][2]);
            break;
          case TriangleCoord:
            shape = new TriangleCoord(dim[i][0], dim[i][1], dim[i][2]);
            break;
          case TruncatedCone:
            shape = new TruncatedCone(dim[i][0], dim[i][1], dim[i][2]);
            break;
          default:
            throw new Exception();
        }
        shape.setId(Id[i]);
        sc.addStelaShape(shape);
      }
    } catch (Exception e) {
      return new Information(-1, "Invalid scene description");
    }

    // Create new scene from input shapes
    init(sc);

    return res;
  }

  /**
   * Interface for setting shape frames using input orientation angle and axes.
   * 
   * @param rotXYZ New shape rotations.
   * @param rotAngle New rotations angles.
   * @param positionXYZ New shape positions.
   * 
   * @return OK on success.
   */
  public Information setShapeFrames(double[][] rotXYZ, double[] rotAngle, double[][] positionXYZ) {
    Information res = new Information();

    // Check that sizes make sense
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    // One row is needed per existing shape, in getShapeIds order, and each vector row needs three
    // values. Angles are radians.
    if ((shapes.size() != rotXYZ.length) || (shapes.size() != rotAngle.length)
        || (shapes.size() != positionXYZ.length)) {
      return new Information(-1, "Inconsistent argument sizes");
    }

    // Set positions and orientations
    for (int i = 0; i < rotXYZ.length; i++) {
      // Orientation
      shapes.get(i).setRotationInDegrees(rotXYZ[i][0], rotXYZ[i][1], rotXYZ[i][2],
          JavaMathAdapter.toDegrees(rotAngle[i]));
      // position
      shapes.get(i).setPosition(positionXYZ[i][0], positionXYZ[i][1], positionXYZ[i][2]);
    }

    return res;
  }

  /**
   * Interface for setting shape frames using input orientation and x-axes.
   * 
   * @param orientation New shape rotations.
   * @param xaxis New shape x axes.
   * @param positionXYZ New shape positions.
   * 
   * @return OK on success.
   */
  public Information setShapeFrames(double[][] orientation, double[][] xaxis, double[][] positionXYZ) {
    Information res = new Information();

    // Check that sizes make sense
    List<AbstractShape> shapes = (List<AbstractShape>) (List) _scene.getShapeList();
    // The row rules are the same as in the angle-based overload. Here the angle is derived from
    // the X axis, which must not be zero or parallel to its orientation row.
    if ((shapes.size() != orientation.length) || (shapes.size() != xaxis.length)
        || (shapes.size() != positionXYZ.length)) {
      return new Information(-1, "Inconsistent argument sizes");
    }

    // Set positions and orientations
    for (int i = 0; i < orientation.length; i++) {
      // Build transform from orientation and X direction
      AreaTransform tf = new AreaTransform(new Vector3D(orientation[i]), new Vector3D(xaxis[i]),
          Vector3D.ZERO);
      // get angle
      double a = tf.getAngle();
      // Orientation
      shapes.get(i).setRotationInDegrees(orientation[i][0], orientation[i][1], orientation[i][2],
          JavaMathAdapter.toDegrees(a));
      // position
      shapes.get(i).setPosition(positionXYZ[i][0], positionXYZ[i][1], positionXYZ[i][2]);
    }

    return res;
  }
}
