/*
 * Stand-in for the STELA engine (not the real one): the rates of the six mean elements, the
 * Keplerian mean motion on lambda plus each force model's part.
 */
package fr.dordemex.los.stela.elib.business.implementation.diffeq;

import fr.dordemex.los.stela.commons.logic.date.StelaDate;
import fr.dordemex.los.stela.commons.model.PhysicalConstants;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.type.Type8PosVel;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;

public class DiffEq implements FirstOrderDifferentialEquations {

    /** Force models; null entries are switched off. */
    protected final List<IForceModel> forces;

    public DiffEq(Bulletin bulletin, List<IForceModel> forces) {
        this.forces = forces;
    }

    public void computeStelaDerivatives(Type8PosVel pv, StelaDate date, double[] dEl) {
        computeRates(pv.getOrbParams(), dEl);
    }

    /** @return row 0: all the rates, row 1: the Keplerian term alone */
    public RealMatrix getDiffEqData(Bulletin bulletin) {
        double[] el = bulletin.getPosVel().getOrbParams();
        double[] all = new double[6];
        computeRates(el, all);
        double[] keplerian = new double[6];
        keplerian[1] = meanMotion(el[0]);
        return new Array2DRowRealMatrix(new double[][] { all, keplerian });
    }

    @Override
    public int getDimension() {
        return 6;
    }

    @Override
    public void computeDerivatives(double t, double[] y, double[] yDot) {
        computeRates(y, yDot);
    }

    /** Fills dEl[0..5] with the rates of the elements el[0..5]. */
    protected void computeRates(double[] el, double[] dEl) {
        Arrays.fill(dEl, 0, 6, 0.);
        dEl[1] = meanMotion(el[0]);
        for (IForceModel force : forces) {
            if (force != null) {
                force.addRates(el, dEl);
            }
        }
    }

    private static double meanMotion(double a) {
        return Math.sqrt(PhysicalConstants.MU / (a * a * a));
    }
}
