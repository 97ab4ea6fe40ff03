/*
 * Stand-in for the STELA engine (not the real one): the physical constants, with the usual Earth
 * values. The stand-in's models read MU, EARTH_RADIUS and J2 from here when they compute.
 */
package fr.dordemex.los.stela.commons.model;

import java.util.NavigableMap;
import java.util.TreeMap;

public class PhysicalConstants {

    /** Earth gravitational constant (m^3/s^2). */
    public static double MU;
    /** Earth equatorial radius (m). */
    public static double EARTH_RADIUS;
    public static double FLAT_INVERSE;
    /** Astronomical unit (m). */
    public static double ASTRO_UNIT;
    /** Solar radiation pressure at 1 AU (N/m^2). */
    public static double C0;
    public static double MU_MOON;
    public static double MU_SUN;
    /** Degree -> Jn. */
    public static NavigableMap<Integer, Double> ZONAL_COEF;
    /** Degree n -> order m -> {Cnm, Snm}. */
    public static NavigableMap<Integer, NavigableMap<Integer, double[]>> TESSERAL_COEF;

    static {
        init();
    }

    public static void init() {
        MU = 3.986004415e14;
        EARTH_RADIUS = 6378136.3;
        FLAT_INVERSE = 298.257;
        ASTRO_UNIT = 1.49597870691e11;
        C0 = 4.56e-6;
        MU_MOON = 4.902801e12;
        MU_SUN = 1.32712440018e20;
        ZONAL_COEF = new TreeMap<Integer, Double>();
        double[] jn = { 0., 1.0826e-3, -2.5327e-6, -1.6196e-6, -2.2730e-7, 5.4068e-7 };
        for (int n = 1; n <= jn.length; n++) {
            ZONAL_COEF.put(n, jn[n - 1]);
        }
        TESSERAL_COEF = new TreeMap<Integer, NavigableMap<Integer, double[]>>();
        TESSERAL_COEF.put(2, new TreeMap<Integer, double[]>());
        TESSERAL_COEF.get(2).put(1, new double[] { 0., 0. });
        TESSERAL_COEF.get(2).put(2, new double[] { 1.5745e-6, -9.0387e-7 });
        TESSERAL_COEF.put(3, new TreeMap<Integer, double[]>());
        TESSERAL_COEF.get(3).put(1, new double[] { 2.1927e-6, 2.6801e-7 });
        TESSERAL_COEF.get(3).put(2, new double[] { 3.0900e-7, -2.1140e-7 });
        TESSERAL_COEF.get(3).put(3, new double[] { 1.0055e-7, 1.9720e-7 });
    }

    public static int getMaxZonalCoefficient() {
        return ZONAL_COEF.lastKey();
    }

    public static double getZonalCoefficient(int n) {
        return ZONAL_COEF.get(n);
    }

    /** @return {highest degree, highest order} */
    public static int[] getMaxTesseralCoefficient() {
        int maxOrder = 0;
        for (NavigableMap<Integer, double[]> orders : TESSERAL_COEF.values()) {
            maxOrder = Math.max(maxOrder, orders.lastKey());
        }
        return new int[] { TESSERAL_COEF.lastKey(), maxOrder };
    }

    public static double[] getTesseralCoefficient(int n, int m) {
        return TESSERAL_COEF.get(n).get(m);
    }
}
