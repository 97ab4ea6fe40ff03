/* Stand-in for the STELA engine (not the real one): a flat plate in the local XY plane. */
package fr.dordemex.los.stela.slib.model.object.shape;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Rectangle extends AbstractShape {

    private final double length;
    private final double width;

    public Rectangle(double length, double width) {
        this.length = length;
        this.width = width;
    }

    public double getLength() {
        return length;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public TypeShape getTypeShape() {
        return TypeShape.Rectangle;
    }

    @Override
    public double getMaxDimension() {
        return Math.max(length, width);
    }

    @Override
    public double[] getDimensions() {
        return new double[] { length, width };
    }

    @Override
    protected double getLocalProjectedArea(Vector3D d) {
        return length * width * Math.abs(d.getZ());
    }
}
