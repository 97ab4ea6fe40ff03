/*
 * Holds the settings of one STELA run as package-private fields, read directly by other classes of
 * the package. initialize fills every field from a Params set, one parameter per field of the same
 * name, and stores the two time offsets passed in. It must run before any field is read, since
 * until then the fields keep the Java defaults (null, false, 0). clean puts the STELA static
 * defaults back; being static, they otherwise carry over into every later run in the same JVM.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.celestlab.celestlabx.generic.ParamException;
import fr.dordemex.celestlab.celestlabx.generic.Params;
import fr.dordemex.los.stela.commons.model.AdvancedParameters;
import fr.dordemex.los.stela.commons.model.DefaultValues;
import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;

/**
 * Settings of one simulation, each read from the parameter of the same name.
 */
class SimulationData {

    // Data files (a blank name keeps the framework's file)
    String physicalConstantsFile;
    String solarActivityFile;
    String aeroCoefFile;
    String atmosModelType;
    String solarActivity;

    // Force model switches
    boolean central_enabled;
    boolean zonal_enabled;
    boolean tesseral_enabled;
    boolean thirdBodySun_enabled;
    boolean thirdBodyMoon_enabled;
    boolean drag_enabled;
    boolean srp_enabled;
    boolean srp_eclipses;
    boolean appAcc_enabled;
    boolean solidTidesSun_enabled;
    boolean solidTidesMoon_enabled;

    int zonal_maxDeg;
    int tesseral_maxDeg;
    int thirdBody_degree;
    int drag_nbQuadPoints;
    int drag_nbComputeSteps;
    int srp_nbQuadPoints;
    int appAcc_nbQuadPoints;

    /** Integration step (s). */
    double integrator_step;
    /** Minimum period of the tesseral terms (s). */
    double tesseral_minPeriod;
    /** Mass (kg). */
    double mass;
    /** Drag area (m2). */
    double drag_area;
    /** Solar radiation pressure area (m2). */
    double srp_area;
    double drag_coef;
    double srp_coef;
    /** Re-entry altitude (km). */
    double reentryAltitude;
    double drag_cookWallTemp;
    double drag_cookAccomodCoef;

    FrameTypes ref_frame;

    /** TT - TREF (s). */
    double tt_tref;
    /** UT1 - TREF (s). */
    double ut1_tref;

    /**
     * Reads every setting from the parameters.
     * 
     * @throws ParamException
     *             for a missing or mistyped parameter
     */
    void initialize(Params p, double tt_tref, double ut1_tref) throws ParamException {
        // Reads go in this fixed order, and the first missing or mistyped parameter throws, so the
        // fields before it are already overwritten while the later ones keep their earlier values.
        physicalConstantsFile = p.getString("physicalConstantsFile");
        solarActivityFile = p.getString("solarActivityFile");
        aeroCoefFile = p.getString("aeroCoefFile");
        atmosModelType = p.getString("atmosModelType");
        solarActivity = p.getString("solarActivity");

        central_enabled = p.getBoolean("central_enabled");
        zonal_enabled = p.getBoolean("zonal_enabled");
        tesseral_enabled = p.getBoolean("tesseral_enabled");
        thirdBodySun_enabled = p.getBoolean("thirdBodySun_enabled");
        thirdBodyMoon_enabled = p.getBoolean("thirdBodyMoon_enabled");
        drag_enabled = p.getBoolean("drag_enabled");
        srp_enabled = p.getBoolean("srp_enabled");
        srp_eclipses = p.getBoolean("srp_eclipses");
        appAcc_enabled = p.getBoolean("appAcc_enabled");
        solidTidesSun_enabled = p.getBoolean("solidTidesSun_enabled");
        solidTidesMoon_enabled = p.getBoolean("solidTidesMoon_enabled");

        // Degrees and quadrature or step counts must be stored as integers; a double parameter of
        // the same name counts as a wrong type.
        zonal_maxDeg = p.getInteger("zonal_maxDeg");
        tesseral_maxDeg = p.getInteger("tesseral_maxDeg");
        thirdBody_degree = p.getInteger("thirdBody_degree");
        drag_nbQuadPoints = p.getInteger("drag_nbQuadPoints");
        drag_nbComputeSteps = p.getInteger("drag_nbComputeSteps");
        srp_nbQuadPoints = p.getInteger("srp_nbQuadPoints");
        appAcc_nbQuadPoints = p.getInteger("appAcc_nbQuadPoints");

        // getDouble refuses an integer parameter: giving integer_step as the integer 60 ends with
        // "Parameter integrator_step: not found or wrong type".
        integrator_step = p.getDouble("integrator_step");
        tesseral_minPeriod = p.getDouble("tesseral_minPeriod");
        mass = p.getDouble("mass");
        drag_area = p.getDouble("drag_area");
        srp_area = p.getDouble("srp_area");
        drag_coef = p.getDouble("drag_coef");
        srp_coef = p.getDouble("srp_coef");
        reentryAltitude = p.getDouble("reentryAltitude");
        drag_cookWallTemp = p.getDouble("drag_cookWallTemp");
        drag_cookAccomodCoef = p.getDouble("drag_cookAccomodCoef");

        // FrameTypes.valueOf only accepts the exact name of an enum constant and throws
        // IllegalArgumentException, not ParamException, for any other string.
        ref_frame = FrameTypes.valueOf(p.getString("ref_frame"));

        // The offsets come from the caller, not from the parameters, in seconds: for example
        // 67.184 for TT and 0 for UT1.
        this.tt_tref = tt_tref;
        this.ut1_tref = ut1_tref;
    }

    /**
     * Puts back the STELA static settings that a run overrode.
     */
    void clean() {
        // Both init calls reset static state of the STELA library, so they reach every object that
        // reads those defaults, not only this run.
        DefaultValues.init();
        AdvancedParameters.init();
    }
}
