/* Stand-in for the STELA engine (not the real one): the advanced settings the library sets. */
package fr.dordemex.los.stela.commons.model;

import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;

public class AdvancedParameters {

    public static int TRANSITION_ZONAL_ORDER;
    public static int TRANSITION_SUN_ORDER;
    public static int TRANSITION_MOON_ORDER;
    /** Altitude (m) above which drag is not computed. */
    public static double Z_LIMIT_ATMOS;
    public static FrameTypes REFERENCE_FRAME;
    public static int COMPL_ACC_QUADRATURE_POINTS;
    public static int THIRD_BODY_POT_DEGREE;
    public static double COOK_WALL_TEMPERATURE;
    public static double COOK_ACCOMODATION;
    public static boolean ECLIPSE_SWITCH;

    static {
        init();
    }

    public static void init() {
        TRANSITION_ZONAL_ORDER = 4;
        TRANSITION_SUN_ORDER = 3;
        TRANSITION_MOON_ORDER = 3;
        Z_LIMIT_ATMOS = 2500000.;
        REFERENCE_FRAME = FrameTypes.CIRF;
        COMPL_ACC_QUADRATURE_POINTS = 33;
        THIRD_BODY_POT_DEGREE = 4;
        COOK_WALL_TEMPERATURE = 300.;
        COOK_ACCOMODATION = 1.;
        ECLIPSE_SWITCH = true;
    }
}
