/* Stand-in for the STELA engine (not the real one): a sphere. */
package fr.dordemex.los.stela.slib.model.object.shape;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Sphere extends AbstractShape {

    private final double radius;

    public Sphere(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public TypeShape getTypeShape() {
        return TypeShape.Sphere;
    }

    @Override
    public double getMaxDimension() {
        return 2. * radius;
    }

    @Override
    public double[] getDimensions() {
        return new double[] { radius };
    }

    @Override
    protected double getLocalProjectedArea(Vector3D d) {
        return Math.PI * radius * radius;
    }
}
