/*
 * Builds, on each call, one parameter set in which only the central, zonal and drag forces are on,
 * with a 1000 kg body of 10 m² drag and radiation area and a one-hour integrator step. LEO
 * supplies the starting mean elements to go with it: ix = sin(51.6° / 2) = sin(25.8°) ≈ 0.435, and
 * iy = 0.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.celestlab.celestlabx.generic.Params;

/**
 * Parameters of a low orbit simulation with J2 and drag, as Scilab scripts give them.
 */
public final class SimulationParams {

    /** Mean elements (a, ex, ey, ix, iy, lambda) of a 400 km orbit at 51.6 degrees. */
    public static final double[] LEO = { 6778136.3, 0.001, 0., Math.sin(Math.toRadians(51.6) / 2.), 0., 0.3 };

    /**
     * A new Params is built on every call, so a test that changes its set leaves the sets of other
     * callers as they were.
     */
    public static Params create() {
        Params p = new Params();
        p.addString("physicalConstantsFile", "");
        p.addString("solarActivityFile", "");
        p.addString("aeroCoefFile", "");
        p.addString("atmosModelType", "MSIS00");
        p.addString("solarActivity", "MEAN_CONSTANT");
        p.addString("ref_frame", "CIRF");
        // Only these three force switches are true; every force listed in the next loop is off.
        for (String name : new String[] { "central_enabled", "zonal_enabled", "drag_enabled" }) {
            p.addBoolean(name, true);
        }
        for (String name : new String[] { "tesseral_enabled", "thirdBodySun_enabled", "thirdBodyMoon_enabled",
            "srp_enabled", "srp_eclipses", "appAcc_enabled", "solidTidesSun_enabled", "solidTidesMoon_enabled" }) {
            p.addBoolean(name, false);
        }
        p.addInteger("zonal_maxDeg", 7);
        p.addInteger("tesseral_maxDeg", 2);
        p.addInteger("thirdBody_degree", 4);
        p.addInteger("drag_nbQuadPoints", 33);
        p.addInteger("drag_nbComputeSteps", 1);
        p.addInteger("srp_nbQuadPoints", 11);
        p.addInteger("appAcc_nbQuadPoints", 33);
        // 3600 s, that is one hour per integration step.
        p.addDouble("integrator_step", 3600.);
        // 432000 s is 5 × 86400 s, five days.
        p.addDouble("tesseral_minPeriod", 432000.);
        p.addDouble("mass", 1000.);
        p.addDouble("drag_area", 10.);
        p.addDouble("srp_area", 10.);
        p.addDouble("drag_coef", 2.2);
        p.addDouble("srp_coef", 1.5);
        p.addDouble("reentryAltitude", 120.);
        p.addDouble("drag_cookWallTemp", 300.);
        p.addDouble("drag_cookAccomodCoef", 1.);
        return p;
    }
}
