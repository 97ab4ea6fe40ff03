/* Stand-in for the STELA engine (not the real one): a box, length along local X, depth along Y, height along Z. */
package fr.dordemex.los.stela.slib.model.object.shape;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Cuboid extends AbstractShape {

    private final double length;
    private final double height;
    private final double depth;

    public Cuboid(double length, double height, double depth) {
        this.length = length;
        this.height = height;
        this.depth = depth;
    }

    public double getLength() {
        return length;
    }

    public double getHeight() {
        return height;
    }

    public double getDepth() {
        return depth;
    }

    @Override
    public TypeShape getTypeShape() {
        return TypeShape.Cuboid;
    }

    @Override
    public double getMaxDimension() {
        return Math.max(length, Math.max(height, depth));
    }

    @Override
    public double[] getDimensions() {
        return new double[] { length, height, depth };
    }

    /** Half the sum of the six faces' area |cos|. */
    @Override
    protected double getLocalProjectedArea(Vector3D d) {
        return depth * height * Math.abs(d.getX()) + length * height * Math.abs(d.getY())
            + length * depth * Math.abs(d.getZ());
    }
}
