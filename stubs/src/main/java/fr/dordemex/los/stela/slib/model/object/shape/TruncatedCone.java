/* Stand-in for the STELA engine (not the real one): a closed truncated cone, its axis along local Z. */
package fr.dordemex.los.stela.slib.model.object.shape;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class TruncatedCone extends AbstractShape {

    /** Azimuths over which the side is summed. */
    private static final int NB_AZIMUTHS = 720;

    private final double bottomRadius;
    private final double topRadius;
    private final double height;

    public TruncatedCone(double bottomRadius, double topRadius, double height) {
        this.bottomRadius = bottomRadius;
        this.topRadius = topRadius;
        this.height = height;
    }

    public double getBottomRadius() {
        return bottomRadius;
    }

    public double getTopRadius() {
        return topRadius;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public TypeShape getTypeShape() {
        return TypeShape.TruncatedCone;
    }

    @Override
    public double getMaxDimension() {
        return Math.max(2. * Math.max(bottomRadius, topRadius), height);
    }

    @Override
    public double[] getDimensions() {
        return new double[] { bottomRadius, topRadius, height };
    }

    /** Half the sum of the faces' area |cos|: the two disks, then the side azimuth by azimuth. */
    @Override
    protected double getLocalProjectedArea(Vector3D d) {
        double disks = Math.PI * (bottomRadius * bottomRadius + topRadius * topRadius) * Math.abs(d.getZ());
        double sum = 0.;
        for (int k = 0; k < NB_AZIMUTHS; k++) {
            double phi = 2. * Math.PI * (k + 0.5) / NB_AZIMUTHS;
            // the side's outward normal at this azimuth, times the slant length
            sum += Math.abs(height * (Math.cos(phi) * d.getX() + Math.sin(phi) * d.getY())
                + (bottomRadius - topRadius) * d.getZ());
        }
        double side = sum * 2. * Math.PI / NB_AZIMUTHS * (bottomRadius + topRadius) / 2.;
        return (disks + side) / 2.;
    }
}
