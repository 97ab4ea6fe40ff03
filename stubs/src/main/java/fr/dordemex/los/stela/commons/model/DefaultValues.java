/* Stand-in for the STELA engine (not the real one): the default values the library sets. */
package fr.dordemex.los.stela.commons.model;

public class DefaultValues {

    public static int GTO_ATMOSDRAG_RECOMPUTE_PERIOD_IN_STEPS;
    /** Re-entry altitude (km). */
    public static double REENTRY_ALTITUDE_GTO;
    /** TT - UT1 (s). */
    public static double TT_MINUS_UT1;

    static {
        init();
    }

    public static void init() {
        GTO_ATMOSDRAG_RECOMPUTE_PERIOD_IN_STEPS = 1;
        REENTRY_ALTITUDE_GTO = 120.;
        TT_MINUS_UT1 = 67.184;
    }
}
