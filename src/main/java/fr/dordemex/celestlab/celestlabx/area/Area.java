package fr.dordemex.celestlab.celestlabx.area;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.los.stela.commons.model.mathematics.JavaMathAdapter;
import fr.dordemex.los.stela.slib.gui.business.compute.PerformController;
import fr.dordemex.los.stela.slib.model.object.shape.AbstractShape;
import fr.dordemex.los.stela.slib.model.scene.OrientationModel;
import fr.dordemex.los.stela.slib.model.scene.Scene;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * Mean area computation.
 */
public class Area {

  /** CelestLab area scene. */
  private AreaScene _areascene = new AreaScene();
  /** Mean area resolution. */
  private int _resolution = 10000;
  /** Mean area computation results. */
  private double[] _area = new double[0];
  /** File name prefix for shapes saved after area computation (empty -> no saving). */
  private String _savePrefix = "";

  //----------------------------------------------------------------
  // Rotation generation when using setRotID
  //----------------------------------------------------------------
  /** List of shapes to rotate. */
  private ArrayList<AbstractShape> shapes;
  /** Reference shapes before rotation. */
  private ArrayList<AbstractShape> referenceShapes;
  /** Initialization message. */
  private String msg = "";

  /**
   * Init function for rotations.
   * 
   * @param Id Identifiers to rotate.
   * 
   * @return 0 if ok, -1 if failed.
   */
  private int initRotId(String[] Id) {
    // Both lists are rebuilt on every call, so ids from an earlier call are dropped. Index i in
    // shapes and referenceShapes always refers to the same scene shape.
    shapes = new ArrayList<AbstractShape>();
    referenceShapes = new ArrayList<AbstractShape>();
    Scene scene = _areascene.getScene();
    // For each id...
    for (String id : Id) {
      boolean found = false;
      // Loop on shapes... Find id and add shape + clone
      for (AbstractShape shape : (List<AbstractShape>) (List) scene.getShapeList()) {
        // Only the first shape with a matching id is taken. An id listed twice adds that shape
        // twice.
        if (shape.getId().equals(id)) {
          found = true;
          shapes.add(shape);
          // The clone keeps the frame as it was at init time, so rotations do not build up from
          // one drag direction to the next.
          referenceShapes.add((AbstractShape) shape.clone());
          break;
        }
      }
      if (!found) {
        // Stops at the first unknown id. The lists then hold only the ids found before it, and msg
        // names the missing one.
        msg = "Cannot find shape with id: " + id;
        return -1;
      }
    }
    return 0;
  }

  /**
   * Rotation for setRotID.
   * 
   * @param axis Rotation axes.
   * @param angle Rotation angles.
   * @param transl Shift.
   */
  private void setRotId(double[][] axis, double[] angle, double[][] transl) {
    // axis, angle and transl are read by shape index and need at least N entries. Each vector
    // needs three components.
    int N = shapes.size();
    // for all shapes
    for (int i = 0; i < N; i++) {
      AbstractShape shape = shapes.get(i);
      // The frame is read from the reference clone, not from the live shape. The result therefore
      // depends only on the init-time frame and this call's arguments.
      AbstractShape refshape = referenceShapes.get(i);
      // Get initial shape frame
      double xRot = refshape.getXRotation();
      double yRot = refshape.getYRotation();
      double zRot = refshape.getZRotation();
      // AreaTransform works in radians and the shape stores degrees, so both directions need a
      // conversion.
      double ang = JavaMathAdapter.toRadians(refshape.getAngleOrientationInDegrees());
      double xPos = refshape.getXPosition();
      double yPos = refshape.getYPosition();
      double zPos = refshape.getZPosition();
      // Transform
      AreaTransform tfrm = new AreaTransform( //
          new Vector3D(xRot, yRot, zRot), ang, new Vector3D(xPos, yPos, zPos));
      // Apply additional rotation
      tfrm = tfrm.applyRot(new Vector3D(axis[i]), angle[i], new Vector3D(transl[i]));
      // Get the results
      Vector3D orient = tfrm.getOrientation();
      double a = tfrm.getAngle();
      Vector3D position = tfrm.getPosition();
      // Set shape frame in shape
      shape.setRotationInDegrees(orient.getX(), orient.getY(), orient.getZ(),
          JavaMathAdapter.toDegrees(a));
      shape.setPosition(position.getX(), position.getY(), position.getZ());
    }
  }

  /**
   * Initialization.
   */
  public Area() {
  }

  /**
   * Set save prefix (empty string -> no saving).
   * 
   * @param prefix Form : ./prefix + _%4d_shap.xml
   */
  public void setSavePrefix(String prefix) {
    // A null prefix throws here. An empty one turns saving off.
    this._savePrefix = new String(prefix);
  }

  /**
   * Set mean area resolution.
   * 
   * @param resolution Mean area resolution.
   */
  public void setResolution(int resolution) {
    this._resolution = resolution;
  }

  /**
   * Area computation getter.
   * 
   * @return Array of computation results (one per dragX, dragY, dragZ).
   */
  public double[] getValue() {
    // A copy is returned, so callers cannot alter the stored results.
    return _area.clone();
  }

  /**
   * Load shape file.
   * 
   * @param path shape path.
   * 
   * @return OK if correctly loaded, Not OK otherwise.
   */
  public Information load(String path) {
    return _areascene.load(path);
  }

  /**
   * Save shape file.
   * 
   * @param path shape path.
   * 
   * @return OK if correctly saved, Not OK otherwise.
   */
  public Information save(String path) {
    return _areascene.save(path);
  }

  /**
   * Set scene.
   * 
   * @param scene AreaScene to use for computation.
   */
  public void setScene(AreaScene scene) {
    // The new AreaScene holds clones of the given scene's shapes, so edits made here do not touch
    // the caller's shape objects.
    this._areascene = new AreaScene(scene.getScene());
  }

  /**
   * Centers the scene for computation.
   */
  public void centerScene() {
    this._areascene.center();
  }

  /**
   * Mean area for chip tumbling (random orientation).
   * 
   * @param Nplanes Number of planes for mean area computation.
   * 
   * @return OK if ok.
   */
  public Information computeTumbling(int Nplanes) {
    Information result = new Information();
    PerformController perf = new PerformController(null);
    // Set shape
    Scene scene = _areascene.getScene();
    scene.setOrientationModel(OrientationModel.RAND_MODEL);
    scene.setNumberOfPlanes(Nplanes);
    scene.setResolution(_resolution);
    // Compute mean area
    _area = new double[1];
    _area[0] = scene.computeMeanArea(perf);
    // Save?
    if (!_savePrefix.isEmpty()) {
      // Saving result
      String strindex = String.format("%04d", 1);
      // Without a prefix, result stays the default Information. With a prefix, it is the outcome
      // of the save.
      result = save(_savePrefix + "_" + strindex + "_shap.xml");
    }
    return result;
  }

  /**
   * Mean area for chip spinning around a given rotation axis.
   * 
   * @param dragXYZ Mean drag direction to compute mean area for.
   * @param rotXYZ Mean rotation axis about which the chip spins.
   * @param Nplanes Number of planes for mean area computation.
   * 
   * @return OK if ok.
   */
  public Information computeSpinning(double[][] dragXYZ, double[][] rotXYZ, int Nplanes) {
    Information result = new Information();
    PerformController perf = new PerformController(null);
    // Set shape
    Scene scene = _areascene.getScene();
    scene.setOrientationModel(OrientationModel.SPIN_MODEL);
    scene.setNumberOfPlanes(Nplanes);
    scene.setResolution(_resolution);
    // For all drag directions
    int size = rotXYZ.length;
    _area = new double[size];
    for (int i = 0; i < size; i++) {
      // Set rotation
      scene.setRotX(rotXYZ[i][0]);
      scene.setRotY(rotXYZ[i][1]);
      scene.setRotZ(rotXYZ[i][2]);
      // Set drag
      scene.setDragX(dragXYZ[i][0]);
      scene.setDragY(dragXYZ[i][1]);
      scene.setDragZ(dragXYZ[i][2]);
      // Compute mean area
      _area[i] = scene.computeMeanArea(perf);
      // Saving result
      if (!_savePrefix.isEmpty()) {
        // Files are numbered from 1 and padded to four digits. For example, prefix "out" with i =
        // 2 gives "out_0003_shap.xml". Past 9999 the number just gets wider.
        String strindex = String.format("%04d", i + 1);
        result = save(_savePrefix + "_" + strindex + "_shap.xml");
        if (result.getStatus() != 0) {
          // A failed save ends the loop and its failure is returned. Later entries of _area stay
          // 0.0.
          break;
        }
      }
    }
    return result;
  }

  /**
   * Mean area for chip facing in a given direction (no rotation)
   * 
   * @param dragXYZ Mean drag directions to compute mean area for.
   * 
   * @return OK if ok.
   */
  public Information computeFixedDir(double[][] dragXYZ) {
    Information result = new Information();
    PerformController perf = new PerformController(null);
    // Set shape
    Scene scene = _areascene.getScene();
    scene.setOrientationModel(OrientationModel.FIXD_MODEL);
    scene.setNumberOfPlanes(1);
    scene.setResolution(_resolution);
    // For all drag directions
    int size = dragXYZ.length;
    _area = new double[size];
    for (int i = 0; i < size; i++) {
      // Set drag
      scene.setDragX(dragXYZ[i][0]);
      scene.setDragY(dragXYZ[i][1]);
      scene.setDragZ(dragXYZ[i][2]);
      // Compute mean area
      _area[i] = scene.computeMeanArea(perf);
      // Saving result
      if (!_savePrefix.isEmpty()) {
        String strindex = String.format("%04d", i + 1);
        result = save(_savePrefix + "_" + strindex + "_shap.xml");
        if (result.getStatus() != 0) {
          break;
        }
      }
    }
    return result;
  }

  /**
   * Mean area for chip facing in a given direction (with rotation)
   * 
   * @param dragXYZ Mean drag to compute mean area for.
   * @param Id Identifiers of shapes that should be rotated.
   * @param rotXYZ Chip rotations (one per identifier).
   * @param angle Rotations angles (one per identifier).
   * @param transl Translations (one per identifier).
   * 
   * @return OK if ok.
   */
  public Information computeFixedDirRot(double[][] dragXYZ, String[] Id, double[][] rotXYZ,
      double[] angle, double[][] transl) {
    Information result = new Information();
    PerformController perf = new PerformController(null);
    // Set shape
    Scene scene = _areascene.getScene();
    scene.setOrientationModel(OrientationModel.FIXD_MODEL);
    scene.setNumberOfPlanes(1);
    scene.setResolution(_resolution);
    // Init looking for shapes
    if (initRotId(Id) != 0) {
      // Init failed
      result = new Information(-1, msg);
      return result;
    }
    // Temp arrays
    int NR = Id.length;
    // These scratch arrays are reused for every direction. setRotId reads them at once, so
    // overwriting them on the next pass does not matter.
    double[][] tmp_axis = new double[NR][];
    double[] tmp_angle = new double[NR];
    double[][] tmp_transl = new double[NR][];
    // For all drag directions
    int size = dragXYZ.length;
    _area = new double[size];
    for (int i = 0; i < size; i++) {
      // Set drag
      scene.setDragX(dragXYZ[i][0]);
      scene.setDragY(dragXYZ[i][1]);
      scene.setDragZ(dragXYZ[i][2]);
      // Get temp arrays
      for (int j = 0; j < NR; j++) {
        // rotXYZ, angle and transl are flat and identifier-major: the entry for identifier j and
        // direction i is at size*j + i. With 3 directions, identifier 1 and direction 2 is index
        // 5. Each array must hold at least NR*size entries.
        tmp_axis[j] = rotXYZ[size * j + i];
        tmp_angle[j] = angle[size * j + i];
        tmp_transl[j] = transl[size * j + i];
      }
      // Make rotation
      setRotId(tmp_axis, tmp_angle, tmp_transl);
      // Compute mean area
      _area[i] = scene.computeMeanArea(perf);
      // Saving result
      if (!_savePrefix.isEmpty()) {
        String strindex = String.format("%04d", i + 1);
        result = save(_savePrefix + "_" + strindex + "_shap.xml");
        if (result.getStatus() != 0) {
          break;
        }
      }
    }
    // The rotated shapes keep the pose of the last direction processed. The scene is not restored
    // afterwards.
    return result;
  }
}
