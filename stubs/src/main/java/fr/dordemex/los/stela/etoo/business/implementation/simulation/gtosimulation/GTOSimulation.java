/*
 * Stand-in for the STELA engine (not the real one): a GTO simulation that keeps every setting it
 * is given and runs the stand-in's integrator over its own ephemeris manager.
 */
package fr.dordemex.los.stela.etoo.business.implementation.simulation.gtosimulation;

import fr.dordemex.los.stela.commons.model.AdvancedParameters;
import fr.dordemex.los.stela.commons.model.ShortPeriodsSettings;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.SimulationType;
import fr.dordemex.los.stela.commons.model.spaceobject.SpaceObject;
import fr.dordemex.los.stela.elib.business.framework.ephemeris.model.EphemerisManager;
import fr.dordemex.los.stela.elib.business.framework.simulation.IExtrapolationFeedback;
import fr.dordemex.los.stela.elib.business.implementation.atmosmodel.msis00.MSIS00Adapter;
import fr.dordemex.los.stela.elib.business.implementation.atmosphericdrag.AtmosphericDragAcc;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.DiffEq;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.DiffEqTMat;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;
import fr.dordemex.los.stela.elib.business.implementation.earthpotential.zonal.ZonalAcc;
import fr.dordemex.los.stela.elib.business.implementation.integrator.Integrator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class GTOSimulation {

    private static final Logger logger = Logger.getLogger(GTOSimulation.class);

    /** Setting name -> value, in the order they were first set. */
    private final Map<String, Object> settings = new LinkedHashMap<String, Object>();

    private EphemerisManager ephemerisManager = new EphemerisManager(null);

    /**
     * Runs the simulation into a fresh ephemeris. Only the force models that the stand-in computes
     * (zonal, drag) are built: the others would add nothing.
     * 
     * @return true once it has run: the caller then measures the ephemeris
     */
    public boolean simulate(IExtrapolationFeedback feedback) {
        logger.info("GTO simulation started");
        Bulletin initial = ephemerisManager.getInitialState();
        ephemerisManager = new EphemerisManager(initial);
        List<IForceModel> forces = new ArrayList<IForceModel>();
        if (isOn("zonalSwitch")) {
            forces.add(new ZonalAcc((Integer) settings.get("zonalOrder"), true));
        }
        if (isOn("dragSwitch")) {
            forces.add(new AtmosphericDragAcc((SpaceObject) settings.get("spaceObject"),
                (Integer) settings.get("dragQuadraturePoints"), new MSIS00Adapter(),
                (String) settings.get("solarActivity"), AdvancedParameters.Z_LIMIT_ATMOS, null, null));
        }
        DiffEq diffEq = isOn("transitionMatrixFlag")
            ? new DiffEqTMat(initial, forces, null, null, null, null)
            : new DiffEq(initial, forces);
        ShortPeriodsSettings shortPeriods = new ShortPeriodsSettings(isOn("zonalSwitch"),
            (Integer) settings.get("zonalOrder"), isOn("sunSwitch"), isOn("moonSwitch"));
        new Integrator("RK6", SimulationType.GTO, ephemerisManager, diffEq, initial, getIntegratorStep(),
            getSimulationDuration(), (Double) settings.get("ephemerisStep"), getAtmosRecomputeSteps(),
            getReentryAltitude(), feedback, (Double) settings.get("ttMinusUT1"), shortPeriods,
            isOn("timeDerivativesFlag"), false).integrate();
        logger.info("GTO simulation finished");
        return true;
    }

    /** @return the settings, for saving */
    public Map<String, Object> getSettings() {
        return settings;
    }

    private boolean isOn(String name) {
        return Boolean.TRUE.equals(settings.get(name));
    }

    public EphemerisManager getEphemerisManager() {
        return ephemerisManager;
    }

    public double getSimulationDuration() {
        return (Double) settings.get("simulationDuration");
    }

    public double getIntegratorStep() {
        return (Double) settings.get("integratorStep");
    }

    public double getReentryAltitude() {
        return (Double) settings.get("reentryAltitude");
    }

    public int getAtmosRecomputeSteps() {
        return (Integer) settings.get("atmosRecomputeSteps");
    }

    public void setStatisticalAnalysis(boolean value) {
        settings.put("statisticalAnalysis", value);
    }

    public void setTransitionMatrixFlag(boolean value) {
        settings.put("transitionMatrixFlag", value);
    }

    public void setTimeDerivativesFlag(boolean value) {
        settings.put("timeDerivativesFlag", value);
    }

    public void setSimulationDuration(double value) {
        settings.put("simulationDuration", value);
    }

    public void setEphemerisStep(double value) {
        settings.put("ephemerisStep", value);
    }

    public void setIntegratorStep(double value) {
        settings.put("integratorStep", value);
    }

    public void setTtMinusUT1(double value) {
        settings.put("ttMinusUT1", value);
    }

    public void setSpaceObject(SpaceObject value) {
        settings.put("spaceObject", value);
    }

    public void setAtmosModel(String value) {
        settings.put("atmosModel", value);
    }

    public void setSolarActivity(String value) {
        settings.put("solarActivity", value);
    }

    public void setDragSwitch(boolean value) {
        settings.put("dragSwitch", value);
    }

    public void setDragQuadraturePoints(int value) {
        settings.put("dragQuadraturePoints", value);
    }

    public void setAtmosRecomputeSteps(int value) {
        settings.put("atmosRecomputeSteps", value);
    }

    public void setSrpSwitch(boolean value) {
        settings.put("srpSwitch", value);
    }

    public void setSrpQuadraturePoints(int value) {
        settings.put("srpQuadraturePoints", value);
    }

    public void setMoonSwitch(boolean value) {
        settings.put("moonSwitch", value);
    }

    public void setSunSwitch(boolean value) {
        settings.put("sunSwitch", value);
    }

    public void setSolidTidesSwitch(Boolean value) {
        settings.put("solidTidesSwitch", value);
    }

    public void setZonalSwitch(boolean value) {
        settings.put("zonalSwitch", value);
    }

    public void setZonalOrder(int value) {
        settings.put("zonalOrder", value);
    }

    public void setTesseralSwitch(boolean value) {
        settings.put("tesseralSwitch", value);
    }

    public void setTesseralOrder(int value) {
        settings.put("tesseralOrder", value);
    }

    public void setNbIntegrationStepTesseral(int value) {
        settings.put("nbIntegrationStepTesseral", value);
    }

    public void setReentryAltitude(double value) {
        settings.put("reentryAltitude", value);
    }
}
