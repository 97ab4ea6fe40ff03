/*
 * Stand-in for the STELA engine (not the real one): mean <-> osculating conversion with the first
 * order J2 short-period term of the semi-major axis alone, 1.5 J2 R^2/a sin^2(i) cos(2u), u =
 * lambda - RAAN, when the zonal terms are on with degree 2 or more.
 */
package fr.dordemex.los.stela.processing.flightdynamics;

import fr.dordemex.los.stela.commons.model.PhysicalConstants;
import fr.dordemex.los.stela.commons.model.ShortPeriodsSettings;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.NatureTypes;
import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;

public class BulletinNatureConverter {

    public static void convertToOsculating(Bulletin bulletin, IThirdBody moon, IThirdBody sun,
        ShortPeriodsSettings settings) {
        double[] el = bulletin.getPosVel().getOrbParams();
        if (settings.isZonal() && settings.getZonalDegree() >= 2) {
            el[0] += shortPeriodA(el[0], el);
        }
        bulletin.getPosVel().setNature(NatureTypes.OSCULATING);
    }

    public static void convertToMean(Bulletin bulletin, IThirdBody moon, IThirdBody sun,
        ShortPeriodsSettings settings) {
        double[] el = bulletin.getPosVel().getOrbParams();
        if (settings.isZonal() && settings.getZonalDegree() >= 2) {
            // the term is taken at the mean a: a few fixed-point passes find it
            double mean = el[0];
            for (int k = 0; k < 5; k++) {
                mean = el[0] - shortPeriodA(mean, el);
            }
            el[0] = mean;
        }
        bulletin.getPosVel().setNature(NatureTypes.MEAN);
    }

    /** @return the short-period term of a at the mean semi-major axis a, other elements el */
    private static double shortPeriodA(double a, double[] el) {
        double sin2HalfI = el[4] * el[4] + el[5] * el[5];
        double sin2I = 4. * sin2HalfI * (1. - sin2HalfI);
        double u = el[1] - Math.atan2(el[5], el[4]);
        double r = PhysicalConstants.EARTH_RADIUS;
        return 1.5 * PhysicalConstants.getZonalCoefficient(2) * r * r / a * sin2I * Math.cos(2. * u);
    }
}
