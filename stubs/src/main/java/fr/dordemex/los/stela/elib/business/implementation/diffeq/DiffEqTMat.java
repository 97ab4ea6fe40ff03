/*
 * Stand-in for the STELA engine (not the real one): the element rates together with the rates of
 * the 6x8 transition matrix (6 initial elements, then the drag and SRP coefficients). The Jacobian
 * of the rates is numerical; the drag column comes from the drag model, which is linear in its
 * coefficient; SRP is not modelled, so its column stays 0.
 */
package fr.dordemex.los.stela.elib.business.implementation.diffeq;

import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.elib.business.implementation.atmosphericdrag.AtmosphericDragAcc;
import fr.dordemex.los.stela.elib.business.implementation.earthpotential.zonal.ZonalTMat;
import fr.dordemex.los.stela.elib.business.implementation.solarradiationpressure.SRPTMat;
import fr.dordemex.los.stela.elib.business.implementation.thirdbody.ThirdBodyTMat;

import java.util.Arrays;
import java.util.List;

public class DiffEqTMat extends DiffEq {

    public DiffEqTMat(Bulletin bulletin, List<IForceModel> forces, ZonalTMat zonal, ThirdBodyTMat sun,
        ThirdBodyTMat moon, SRPTMat srp) {
        super(bulletin, forces);
    }

    /** The six elements, then the transition matrix row by row. */
    @Override
    public int getDimension() {
        return 6 + 6 * 8;
    }

    @Override
    public void computeDerivatives(double t, double[] y, double[] yDot) {
        computeRates(y, yDot);
        // Jacobian of the rates by central differences
        double[][] jacobian = new double[6][6];
        double[] plus = new double[6];
        double[] minus = new double[6];
        for (int j = 0; j < 6; j++) {
            double h = 1.e-7 * Math.max(1., Math.abs(y[j]));
            double[] el = Arrays.copyOf(y, 6);
            el[j] = y[j] + h;
            computeRates(el, plus);
            el[j] = y[j] - h;
            computeRates(el, minus);
            for (int i = 0; i < 6; i++) {
                jacobian[i][j] = (plus[i] - minus[i]) / (2. * h);
            }
        }
        double[] dragColumn = new double[6];
        for (IForceModel force : forces) {
            if (force instanceof AtmosphericDragAcc) {
                dragColumn[0] += ((AtmosphericDragAcc) force).getRatesPerCoef(y);
            }
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 8; j++) {
                double sum = (j == 6) ? dragColumn[i] : 0.;
                for (int k = 0; k < 6; k++) {
                    sum += jacobian[i][k] * y[6 + 8 * k + j];
                }
                yDot[6 + 8 * i + j] = sum;
            }
        }
    }
}
