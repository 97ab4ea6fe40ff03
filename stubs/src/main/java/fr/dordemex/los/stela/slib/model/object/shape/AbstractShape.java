/*
 * Stand-in for the STELA engine (not the real one): a shape with an id, a position and an attitude
 * given by an orientation (x, y, z) and an angle (degrees): local Z turned onto the orientation,
 * then turned by the angle about it (a zero orientation is no rotation).
 */
package fr.dordemex.los.stela.slib.model.object.shape;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public abstract class AbstractShape implements Cloneable {

    private String id = "";
    private double xPosition;
    private double yPosition;
    private double zPosition;
    private double xRotation;
    private double yRotation;
    private double zRotation = 1.;
    private double angleInDegrees;

    public abstract TypeShape getTypeShape();

    public abstract double getMaxDimension();

    /** @return the dimensions, in the order of the constructor */
    public abstract double[] getDimensions();

    /** @return the area seen along the unit direction d given in the shape's own frame */
    protected abstract double getLocalProjectedArea(Vector3D d);

    /** @return the area seen along the unit direction d */
    public double getProjectedArea(Vector3D d) {
        Vector3D orientation = new Vector3D(xRotation, yRotation, zRotation);
        if (orientation.getNormSq() == 0) {
            return getLocalProjectedArea(d);
        }
        Rotation turn = new Rotation(orientation, Math.toRadians(angleInDegrees), RotationConvention.VECTOR_OPERATOR);
        Rotation attitude = turn.applyTo(new Rotation(Vector3D.PLUS_K, orientation));
        return getLocalProjectedArea(attitude.applyInverseTo(d));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getXPosition() {
        return xPosition;
    }

    public double getYPosition() {
        return yPosition;
    }

    public double getZPosition() {
        return zPosition;
    }

    public void setPosition(double x, double y, double z) {
        xPosition = x;
        yPosition = y;
        zPosition = z;
    }

    public double getXRotation() {
        return xRotation;
    }

    public double getYRotation() {
        return yRotation;
    }

    public double getZRotation() {
        return zRotation;
    }

    public double getAngleOrientationInDegrees() {
        return angleInDegrees;
    }

    public void setRotationInDegrees(double x, double y, double z, double angle) {
        xRotation = x;
        yRotation = y;
        zRotation = z;
        angleInDegrees = angle;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
