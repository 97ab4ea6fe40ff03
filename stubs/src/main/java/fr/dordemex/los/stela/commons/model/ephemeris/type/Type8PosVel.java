/*
 * Stand-in for the STELA engine (not the real one): the six mean elements (a, lambda, ex, ey, ix,
 * iy), with a in m, lambda the mean longitude, (ex, ey) = e (cos, sin)(w + RAAN) and (ix, iy) =
 * sin(i/2) (cos, sin) RAAN.
 */
package fr.dordemex.los.stela.commons.model.ephemeris.type;

import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.NatureTypes;

import java.util.Arrays;

public class Type8PosVel implements Cloneable {

    private double[] params;
    private NatureTypes nature;
    private final FrameTypes frame;

    public Type8PosVel(double a, double lambda, double ex, double ey, double ix, double iy,
        NatureTypes nature, FrameTypes frame) {
        this.params = new double[] { a, lambda, ex, ey, ix, iy };
        this.nature = nature;
        this.frame = frame;
    }

    /** @return the elements themselves, in the order of the constructor */
    public double[] getOrbParams() {
        return params;
    }

    public FrameTypes getFrame() {
        return frame;
    }

    public void setNature(NatureTypes nature) {
        this.nature = nature;
    }

    @Override
    public Type8PosVel clone() {
        try {
            Type8PosVel copy = (Type8PosVel) super.clone();
            copy.params = params.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return nature + " " + frame + " " + Arrays.toString(params);
    }
}
