/*
 * Stand-in for the STELA engine (not the real one): the secular J2 drift of the mean elements
 * (RAAN, perigee and mean anomaly) when the degree is 2 or more; higher degrees are not modelled.
 */
package fr.dordemex.los.stela.elib.business.implementation.earthpotential.zonal;

import fr.dordemex.los.stela.commons.model.PhysicalConstants;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class ZonalAcc implements IForceModel {

    private final int degree;

    public ZonalAcc(int degree, boolean central) {
        this.degree = degree;
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
        if (degree < 2) {
            return;
        }
        double a = el[0];
        double e2 = el[2] * el[2] + el[3] * el[3];
        double sin2HalfI = el[4] * el[4] + el[5] * el[5];
        double cosI = 1. - 2. * sin2HalfI;
        double n = Math.sqrt(PhysicalConstants.MU / (a * a * a));
        double p = a * (1. - e2);
        double k = 0.75 * n * PhysicalConstants.getZonalCoefficient(2)
            * Math.pow(PhysicalConstants.EARTH_RADIUS / p, 2);
        double dRaan = -2. * k * cosI;
        double dPerigee = k * (5. * cosI * cosI - 1.);
        double dMeanAnomaly = k * Math.sqrt(1. - e2) * (3. * cosI * cosI - 1.);
        dEl[1] += dMeanAnomaly + dPerigee + dRaan;
        dEl[2] -= el[3] * (dPerigee + dRaan);
        dEl[3] += el[2] * (dPerigee + dRaan);
        dEl[4] -= el[5] * dRaan;
        dEl[5] += el[4] * dRaan;
    }
}
