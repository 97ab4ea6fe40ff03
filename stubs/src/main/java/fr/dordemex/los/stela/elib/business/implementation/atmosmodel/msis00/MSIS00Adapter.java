/* Stand-in for the STELA engine (not the real one): an exponential atmosphere, not MSIS 2000. */
package fr.dordemex.los.stela.elib.business.implementation.atmosmodel.msis00;

public class MSIS00Adapter {

    /** Density at 200 km (kg/m^3). */
    private static final double RHO_200KM = 2.5e-10;
    /** Scale height (m). */
    private static final double SCALE_HEIGHT = 50000.;

    /** @return the density (kg/m^3) at the altitude h (m) */
    public double getDensity(double h) {
        return RHO_200KM * Math.exp(-(h - 200000.) / SCALE_HEIGHT);
    }
}
