package fr.dordemex.celestlab.celestlabx.area;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * An AreaTransform defined with an additional rotation axis Z and an additional
 * X-axis, in addition to the orientation and angle of a transform.
 * <p>
 * X-axis direction is computed when defining this transform in order to be able
 * to check orientations at a later time.
 * <p>
 * The position of the transform is also needed to ensure the rotation keeps
 * this position.
 * 
 */
class AreaTransform {

  //---------------------------------------------------------------
  // Member variables/constants
  //---------------------------------------------------------------
  /** Reference axis to construct X. */
  private Vector3D Zref = Vector3D.PLUS_K;
  /** Reference axis to construct X. */
  private Vector3D Xref = Vector3D.PLUS_I;
  /** Transform orientation axis. */
  private Vector3D _orient;
  /** Transform orientation angle. */
  private double _ang;
  /** Transform Position vector. */
  private Vector3D _position;
  /** Position of the X axis of the transform after rotation. */
  private Vector3D _X;
  /** Associated Rotation. */
  private Rotation _rotation;

  //---------------------------------------------------------------
  // Constructors/init
  //---------------------------------------------------------------

  /**
   * Initialize a transform from orientation and angle.
   * <p>
   * X axis is set with a pre-defined rule.
   * 
   * @param orient Rotation Z axis.
   * @param ang Rotation angle.
   * @param position Position of transform origin.
   */
  AreaTransform(Vector3D orient, double ang, Vector3D position) {
    // The orientation is kept as given, not normalized. Rotation uses only its direction.
    _orient = orient;
    _ang = ang;

    // If orientation is not null -> set up from orientation
    if (orient.dotProduct(orient) != 0) {
      // rotation to reference direction
      Rotation rotRef = new Rotation(Zref, orient);
      Vector3D X0 = rotRef.applyTo(Xref);

      // final X axis : rotation on X0
      Rotation rot = new Rotation(orient, ang);
      // A rotation about orient leaves orient fixed, so _X stays perpendicular to it.
      _X = rot.applyTo(X0);

      // Associated rotation
      _rotation = rot.applyTo(rotRef);

    } else {
      // Degenerate -> X is Base X and no rotation
      _X = Xref;
      _rotation = Rotation.IDENTITY;
    }
    // Keep transform origin
    _position = position;
  }

  /**
   * Initialize a transform from X axe and orientation.
   * <p>
   * X axis is set with a pre-defined rule.
   * 
   * @param orient Rotation Z axis.
   * @param X X-axis vector.
   * @param position Position of transform origin.
   */
  AreaTransform(Vector3D orient, Vector3D X, Vector3D position) {
    _orient = orient;

    // If orientation is not null -> set up from orientation
    if (orient.dotProduct(orient) != 0) {
      // rotation to reference direction
      Rotation rotRef = new Rotation(Zref, orient);
      Vector3D X0 = rotRef.applyTo(Xref);

      // find rotation with X to match X0
      Vector3D YX0 = Vector3D.crossProduct(orient, X0);
      // Crossing both vectors with orient keeps only their parts perpendicular to orient, turned
      // by 90°. The angle between them is then the angle between X0 and X seen along orient. An X
      // parallel to orient gives a zero vector, which Vector3D.angle rejects.
      Vector3D YX = Vector3D.crossProduct(orient, X);

      // find angle
      double ang = Vector3D.angle(YX0, YX);
      // check sign -> trigo relative to orient!
      // if dot < 0 -> need to change sign
      if (Vector3D.dotProduct(Vector3D.crossProduct(YX0, YX), orient) < 0) {
        ang = -ang;
      }

      // final orientation
      Rotation rot = new Rotation(orient, ang);
      _X = rot.applyTo(X0);

      // Associated rotation
      _rotation = rot.applyTo(rotRef);
      // X itself is not stored. It only fixes the angle, and _X is the reference X turned by that
      // angle.
      _ang = ang;
    } else {
      // Degenerate -> X is Base X and no rotation
      _X = Xref;
      _rotation = Rotation.IDENTITY;
      _ang = 0;
    }
    // Keep transform origin
    _position = position;
  }

  //---------------------------------------------------------------
  // Apply rotation interface
  //---------------------------------------------------------------
  /**
   * Define a new transform keeping position vector but modifying orientation
   * around a given axis.
   * 
   * @param axis
   *          Rotation axis (local to target transform).
   * @param angle
   *          Rotation angle.
   * @param transl
   *          Translation around which the rotation occurs.
   * 
   * @return The new transform.
   */
  AreaTransform applyRot(Vector3D axis, double angle, Vector3D transl) {
    // Apply rotation
    Rotation rotaxis;
    // Check not zero axis
    if (Vector3D.dotProduct(axis, axis) != 0) {
      // Rotation would reject a zero axis, so a zero axis means no rotation. The axis is local,
      // so it is made global, as the translation is below.
      rotaxis = new Rotation(_rotation.applyTo(axis), angle);
    } else {
      // zero axis -> no rotation
      rotaxis = Rotation.IDENTITY;
    }

    // Rotation of local quantities
    Vector3D newX = rotaxis.applyTo(_X);
    // _orient must be non-zero: the new orientation feeds the two-vector Rotation below, which
    // rejects a zero vector.
    Vector3D newOrient = rotaxis.applyTo(_orient);
    // Associated rotation
    Rotation refrot = new Rotation(Zref, newOrient);
    // The new angle is counted from the reference X of the new orientation, with the same sign
    // rule as the X-axis constructor.
    Vector3D refX = refrot.applyTo(Xref);
    // Find associated angle
    double newangle = Vector3D.angle(refX, newX);
    // check sign -> trigo relative to orient!
    // if dot < 0 -> need to change sign
    if (Vector3D.dotProduct(Vector3D.crossProduct(refX, newX), newOrient) < 0) {
      newangle = -newangle;
    }

    // Apply translation to position
    Vector3D trv = _rotation.applyTo(transl);
    // This rotates about a pivot at position + p, where p is transl carried by the current
    // rotation, so the origin moves by p − R p. Example: a 180° turn about Z with p = (1, 0, 0)
    // moves the position by (2, 0, 0).
    trv = trv.subtract(rotaxis.applyTo(trv));

    // Create new orient and position
    return new AreaTransform(newOrient, newangle, _position.add(trv));
  }

  //---------------------------------------------------------------
  // Getters
  //---------------------------------------------------------------
  /**
   * Get the transform orientation (rotation axis vector).
   * 
   * @return Transform orientation.
   */
  Vector3D getOrientation() {
    return _orient;
  }

  /**
   * Get the transform orientation angle about the orientation axis.
   * 
   * @return Orientation angle.
   */
  double getAngle() {
    return _ang;
  }

  /**
   * Get Direction of the X-axis after the rotation.
   * 
   * @return X axis position after rotation.
   */
  Vector3D getXaxis() {
    return _X;
  }

  /**
   * Get position of the transform origin.
   * 
   * @return Position.
   */
  Vector3D getPosition() {
    return _position;
  }
}
