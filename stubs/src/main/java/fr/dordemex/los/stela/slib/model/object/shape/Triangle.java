/*
 * Stand-in for the STELA engine (not the real one): a flat triangle in the local XY plane, its base
 * made of a left and a right part on either side of its height.
 */
package fr.dordemex.los.stela.slib.model.object.shape;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Triangle extends AbstractShape {

    private final double lengthLeft;
    private final double lengthRight;
    private final double height;

    public Triangle(double lengthLeft, double lengthRight, double height) {
        this.lengthLeft = lengthLeft;
        this.lengthRight = lengthRight;
        this.height = height;
    }

    public double getLengthLeft() {
        return lengthLeft;
    }

    public double getLengthRight() {
        return lengthRight;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public TypeShape getTypeShape() {
        return TypeShape.Triangle;
    }

    @Override
    public double getMaxDimension() {
        return Math.max(lengthLeft + lengthRight, height);
    }

    @Override
    public double[] getDimensions() {
        return new double[] { lengthLeft, lengthRight, height };
    }

    @Override
    protected double getLocalProjectedArea(Vector3D d) {
        return (lengthLeft + lengthRight) * height / 2. * Math.abs(d.getZ());
    }
}
