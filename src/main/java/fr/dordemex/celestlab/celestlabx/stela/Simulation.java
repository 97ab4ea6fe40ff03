/*
 * Runs a STELA GTO orbit propagation for Scilab callers. initialize loads the parameters into
 * SimulationData, points Prop at any given data files, configures the GTOSimulation, builds the
 * force models and writes global STELA settings, so it must run before anything else. simulate
 * either lets the GTOSimulation propagate (simulation method 1) or builds its own RK6 Integrator
 * with a fresh EphemerisManager; getEphemerisManager returns whichever manager that run filled.
 * Both paths start from the state given to setInitialState, which is stored in the GTOSimulation's
 * ephemeris manager. Other methods convert bulletins between mean and osculating form and export
 * the settings as XML lines.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.celestlab.celestlabx.generic.Params;
import fr.dordemex.los.stela.commons.logic.exception.CommonException;
import fr.dordemex.los.stela.commons.model.AdvancedParameters;
import fr.dordemex.los.stela.commons.model.DefaultValues;
import fr.dordemex.los.stela.commons.model.Prop;
import fr.dordemex.los.stela.commons.model.ShortPeriodsSettings;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.SimulationType;
import fr.dordemex.los.stela.commons.model.mathematics.JavaMathAdapter;
import fr.dordemex.los.stela.commons.model.spaceobject.SpaceObject;
import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;
import fr.dordemex.los.stela.elib.business.framework.ephemeris.model.EphemerisManager;
import fr.dordemex.los.stela.elib.business.framework.simulation.IExtrapolationFeedback;
import fr.dordemex.los.stela.elib.business.implementation.atmosmodel.msis00.MSIS00Adapter;
import fr.dordemex.los.stela.elib.business.implementation.atmosphericdrag.AtmosphericDragAcc;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.DiffEq;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.DiffEqTMat;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;
import fr.dordemex.los.stela.elib.business.implementation.earthpotential.tesseral.TesseralAcc;
import fr.dordemex.los.stela.elib.business.implementation.earthpotential.zonal.ZonalAcc;
import fr.dordemex.los.stela.elib.business.implementation.earthpotential.zonal.ZonalTMat;
import fr.dordemex.los.stela.elib.business.implementation.integrator.Integrator;
import fr.dordemex.los.stela.elib.business.implementation.noninertial.ApparentAcc;
import fr.dordemex.los.stela.elib.business.implementation.solarradiationpressure.SRPAcc;
import fr.dordemex.los.stela.elib.business.implementation.solarradiationpressure.SRPTMat;
import fr.dordemex.los.stela.elib.business.implementation.thirdbody.ThirdBodyAcc;
import fr.dordemex.los.stela.elib.business.implementation.thirdbody.ThirdBodyTMat;
import fr.dordemex.los.stela.elib.business.implementation.thirdbody.moon.model.MoonOrbit;
import fr.dordemex.los.stela.elib.business.implementation.thirdbody.sun.model.SunOrbit;
import fr.dordemex.los.stela.elib.business.implementation.tide.SolidTidesAcc;
import fr.dordemex.los.stela.etoo.business.framework.simulation.SimulationTools;
import fr.dordemex.los.stela.etoo.business.implementation.simulation.gtosimulation.GTOSimulation;
import fr.dordemex.los.stela.etoo.business.implementation.simulation.gtosimulation.GTOSimulationBuilder;
import fr.dordemex.los.stela.processing.flightdynamics.BulletinNatureConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

class Simulation {
    
    private static final Logger logger = Logger.getLogger(Simulation.class);
	
	private SimulationData data;
	private GTOSimulation gtosim;
	/**
	 * Set by initGTOSimulation; mean2osc and osc2mean pass them on, so those conversions are meant
	 * to follow initialize.
	 */
	private IThirdBody moon = null;
	private IThirdBody sun = null;
	private SpaceObject spaceObject = null;
    
    /**
     * Eight force slots in a fixed order: central zonal, tesseral, Sun, Moon, drag, radiation
     * pressure, apparent, solid tides. A disabled model stays as a null entry, so the list length
     * never changes.
     */
    List<IForceModel> forces;
    EphemerisManager ephManager; // used instead of gtosim's one when simulationMethod != 1
    
    /**
     * Only 1 selects the GTOSimulation path; the default 0 and any other value use
     * createIntegrator.
     */
    private int simulationMethod=0;

    // Simulation constructor:
    Simulation() {
        data = new SimulationData();
        gtosim = (GTOSimulation) new GTOSimulationBuilder().buildSimulation();
        // Disable statistical analysis
        gtosim.setStatisticalAnalysis(false);
    }
    
	// Initialization
	Information initialize(Params parameters, double tt_tref, double ut1_tref) {
		// Stays 0 with an empty text on success. Any exception becomes -1 with its message, so
		// failures reach the caller as an Information rather than a throw.
		int number=0;
		String text="";
		try {
			// Initialize Stela framework
			DefaultValues.init();
			AdvancedParameters.init();
			
			data.initialize(parameters, tt_tref, ut1_tref);
			
			// Set data files
			if (!data.physicalConstantsFile.trim().isEmpty()) {
			    Prop.setStelaPhysicalConstants(data.physicalConstantsFile);
			}
			if (!data.solarActivityFile.trim().isEmpty()) {
			    Prop.setStelaSolarActivity(data.solarActivityFile);
			}
			if (!data.aeroCoefFile.trim().isEmpty()) {
			    Prop.setStelaDragCoefficient(data.aeroCoefFile);
			}
		
			initGTOSimulation();
		} catch (Exception e) {
			number = -1;
			text = e.getMessage();
			logger.error(e.getMessage());
		}
		return new Information(number, text);
	}
	
	
	void clean() {
	    data.clean();
	}
	
	// differential equations
	DiffEq createEqDiff (Bulletin bulletin) throws Exception {
    	// Always the plain form without transition matrix terms, built from the current force
    	// list.
    	return new DiffEq(bulletin, forces);
    }
	
	private DiffEq createDiffEq(Bulletin bulletin, boolean transition) throws Exception {
	    
	    DiffEq deQ;
	    
	    if (transition) {
	    
	        ZonalTMat zonalTMat = null;
            ThirdBodyTMat sunTMat = null;
            ThirdBodyTMat moonTMat = null;
            SRPTMat srpTMat = null ;
            
            if (data.zonal_enabled) {
                // Each partial-derivative model is capped at the smaller of the configured degree
                // and the library's transition order, e.g. a zonal degree of 7 with an order of 2
                // gives 2. Disabled ones stay null.
                zonalTMat = new ZonalTMat(JavaMathAdapter.min(data.zonal_maxDeg,AdvancedParameters.TRANSITION_ZONAL_ORDER));
            }
            if (data.thirdBodySun_enabled) {
                sunTMat = new ThirdBodyTMat(JavaMathAdapter.min(data.thirdBody_degree,AdvancedParameters.TRANSITION_SUN_ORDER), 
                                            new SunOrbit(data.tt_tref-data.ut1_tref));
            }
            if (data.thirdBodyMoon_enabled) {
                moonTMat = new ThirdBodyTMat(JavaMathAdapter.min(data.thirdBody_degree,AdvancedParameters.TRANSITION_MOON_ORDER), 
                                             new MoonOrbit(data.tt_tref-data.ut1_tref));
            }
            if (data.srp_enabled) {
                srpTMat = new SRPTMat(spaceObject, new SunOrbit(data.tt_tref-data.ut1_tref));
            }
	    
    	    // The transition matrix models are added alongside the same force list used in the
    	    // plain case.
    	    deQ = new DiffEqTMat(bulletin, forces, zonalTMat, sunTMat, moonTMat, srpTMat);
	    
	    } else {
	        deQ = new DiffEq(bulletin, forces);
	    }
        
	    return deQ;
	}
	
	private Integrator createIntegrator(boolean transitionMatrix, boolean timeDerivativesFlag) throws Exception {
	    // Settings are read back from the GTOSimulation, so this follows what initGTOSimulation,
	    // setSimulationDuration and setInitialState stored there.
	    Bulletin initialBulletin = gtosim.getEphemerisManager().getInitialState();
        double simulationDuration_y = gtosim.getSimulationDuration();
        double integratorStepSize_s = gtosim.getIntegratorStep();
        // Ephemeris points are produced at every integration step.
        double ephemerisStepSize_s = integratorStepSize_s;
        double reentryAltitude_km = gtosim.getReentryAltitude();
        int atmosRecompute = gtosim.getAtmosRecomputeSteps();
        
        IExtrapolationFeedback feedback = null;
        ShortPeriodsSettings shortPeriods =
        		new ShortPeriodsSettings(data.zonal_enabled, data.zonal_maxDeg, 
        				                 data.thirdBodySun_enabled, data.thirdBodyMoon_enabled );
        DiffEq deq = createDiffEq(initialBulletin, transitionMatrix);
        // Replaces ephManager on every call, so getEphemerisManager returns only the latest run's
        // list.
        ephManager = new EphemerisManager(initialBulletin);
        double ttMinusUt1 = data.tt_tref-data.ut1_tref;
           
        // The integrator type RK6 and simulation type GTO are fixed, and no feedback object is
        // given.
        Integrator integrator = new Integrator("RK6", SimulationType.GTO,
                                 ephManager, deq, initialBulletin, integratorStepSize_s, simulationDuration_y,
                                 ephemerisStepSize_s, atmosRecompute, reentryAltitude_km,feedback,
                                 ttMinusUt1, shortPeriods, timeDerivativesFlag, false);    
        
        return integrator;
	}
	
	void setSimulationMethod(int simulationMethod) {
	    this.simulationMethod = simulationMethod;
    }
	
	double simulate(boolean transition, boolean timeDerivatives) throws Exception {
	    
	    boolean success = false;
	    double duration = 0;

	    
	    if (simulationMethod==1) {
	    
    		// These flags only affect the GTOSimulation path; the other path passes them to
    		// createIntegrator instead.
    		gtosim.setTransitionMatrixFlag(transition);
    		gtosim.setTimeDerivativesFlag(timeDerivatives);
    		ExtrapolationFeedback feedback = new ExtrapolationFeedback();
    		success = gtosim.simulate(feedback);
 	    
	    } else {
	    
            Integrator integrator = createIntegrator(transition, timeDerivatives);
            // Any integration failure propagates as an exception, so reaching the next line counts
            // as success.
            integrator.integrate();
            success = true;
	    
	    }
        
        // A failed run leaves the duration 0. Elapsed seconds between the first and last ephemeris
        // dates: 1.5 days gives 129600 s. An empty ephemeris list throws.
        if (success) {
            ArrayList<Bulletin> ephemerisList = getEphemerisManager().getEphemerisList();
            double startDate = ephemerisList.get(0).getDate().getCnesJulianDate();
            double endDate = ephemerisList.get(ephemerisList.size()-1).getDate().getCnesJulianDate();
            duration = (endDate-startDate)*86400;
        }
        
        return duration;
        
    }
    
    EphemerisManager getEphemerisManager() {
    	// Must match the path simulate took, so simulationMethod should not change between
    	// simulate and reading the results.
    	if (simulationMethod==1) {
           return gtosim.getEphemerisManager();
    	} else {
    		return ephManager;
    	}
    }
    
    void setSimulationDuration(double jours) {
        
        // Adds a margin of 2.5 days plus one day per 36525 days requested, then converts to years.
        // 100 days gives 102.5 days, about 0.2806 years; 36525 days gives 36528.5 days.
        double nbdays = jours+2.5+Math.floor(jours/36525);
        
        gtosim.setSimulationDuration(nbdays/365.25);
        logger.debug(String.format("Required simulation duration: %f (days)", jours));
        logger.debug(String.format("Programmed simulation duration: %f (days)", nbdays));
    }
    
    void setInitialState(Bulletin bulletin) {
        // createIntegrator also reads the initial state from here, so this state is used whichever
        // simulation method runs.
        gtosim.getEphemerisManager().setInitialState(bulletin);
        logger.debug("setInitialState: Bulletin = " + bulletin.toString());
    }
    
    double getIntegratorStep() {
    	return data.integrator_step;
    }
    
	

    Bulletin mean2osc(Bulletin bul) throws Exception {
        // The conversion acts on the clone, not on bul; moon and sun come from initialize.
        Bulletin osc = bul.clone();
        // Same short period settings as createIntegrator, so the conversion matches the propagated
        // model.
        ShortPeriodsSettings shortPeriods = 
                new ShortPeriodsSettings(data.zonal_enabled, data.zonal_maxDeg, 
                                         data.thirdBodySun_enabled, data.thirdBodyMoon_enabled);
        BulletinNatureConverter.convertToOsculating(osc, moon, sun, shortPeriods);
        return osc;
    }
    
    Bulletin osc2mean(Bulletin bul) throws Exception {
        Bulletin mean = bul.clone();
        ShortPeriodsSettings shortPeriods = 
                new ShortPeriodsSettings(data.zonal_enabled, data.zonal_maxDeg, 
                                         data.thirdBodySun_enabled, data.thirdBodyMoon_enabled);
        BulletinNatureConverter.convertToMean(mean, moon, sun, shortPeriods);
        return mean;
    }
    
    double getUT1minusTREF() {
    	return data.ut1_tref;
    }
    
    boolean getCentralEnabled() {
    	return data.central_enabled;
    }
    
    
    /* ------------------------------------------------------------- */
    /* Initialize GTO simulation                                     */
    /* ------------------------------------------------------------- */
    
    
	private void initGTOSimulation() {
        
        // Initialize SpaceObject
        spaceObject = new SpaceObject("object", 
        		data.mass, 
        		data.drag_area, 
        		data.srp_area, 
        		data.srp_coef, 
        		data.drag_coef);
    
        // Ephemeris step
        gtosim.setEphemerisStep(data.integrator_step);
        // General settings
        gtosim.setIntegratorStep(data.integrator_step);
        // The TT minus UT1 offset is the difference of the two reference times given to
        // initialize. The same value feeds the orbits, the apparent acceleration and the defaults
        // below.
        gtosim.setTtMinusUT1(data.tt_tref-data.ut1_tref);
        gtosim.setSpaceObject(spaceObject); 
        
        gtosim.setAtmosModel(data.atmosModelType);
        gtosim.setSolarActivity(data.solarActivity);
        gtosim.setDragSwitch(data.drag_enabled);
        gtosim.setDragQuadraturePoints(data.drag_nbQuadPoints);
        gtosim.setAtmosRecomputeSteps(data.drag_nbComputeSteps);
        
        gtosim.setSrpSwitch(data.srp_enabled);
        gtosim.setSrpQuadraturePoints(data.srp_nbQuadPoints);
        
        gtosim.setMoonSwitch(data.thirdBodyMoon_enabled);
        gtosim.setSunSwitch(data.thirdBodySun_enabled);
        
        // The GTOSimulation switch is on only when both tide sources are enabled, while the force
        // model below is built when either one is.
        Boolean solidTides = data.solidTidesMoon_enabled && data.solidTidesSun_enabled;
        gtosim.setSolidTidesSwitch(solidTides);
        
        gtosim.setZonalSwitch(data.zonal_enabled);
        gtosim.setZonalOrder(data.zonal_maxDeg);
        
        gtosim.setTesseralSwitch(data.tesseral_enabled);
        gtosim.setTesseralOrder(data.tesseral_maxDeg);
        // Rounded up, so a minimum period of 90000 with a step of 21600 gives 5 steps rather than
        // 4.17.
        int nbIntegrationStepTesseral = (int)Math.ceil(data.tesseral_minPeriod/data.integrator_step);
        gtosim.setNbIntegrationStepTesseral(nbIntegrationStepTesseral);
        
        gtosim.setReentryAltitude(data.reentryAltitude);
        
    	/* ------------------------------------------------------------- */
        /* internal objects                                     */
        /* ------------------------------------------------------------- */
    	
        // Objet lune
     	double ttMinusUt1 = data.tt_tref-data.ut1_tref;
     	
        // One Moon and one Sun orbit are shared by the third body, drag, radiation pressure and
        // tide models and by the bulletin conversions.
        moon = new MoonOrbit(ttMinusUt1);
        
        // Objet Soleil       
        sun = new SunOrbit(ttMinusUt1);
        
        // central
        ZonalAcc centralAcc = null;
        if (data.zonal_enabled) {
            // The central attraction is built only together with the zonal terms.
            centralAcc =   new ZonalAcc(data.zonal_maxDeg, true);
        }
        
		// Zonal and tesseral
        TesseralAcc tesseralAcc = null;
        if (data.tesseral_enabled) {
            tesseralAcc = new TesseralAcc(data.integrator_step,
                                          nbIntegrationStepTesseral,
                                          data.tesseral_maxDeg);
        }
        
        // Solar third body
        ThirdBodyAcc sunAcc = null;
        if (data.thirdBodySun_enabled) {
            sunAcc = new ThirdBodyAcc(data.thirdBody_degree, sun);
        }
       
        // Lunar third body
        ThirdBodyAcc moonAcc = null;
        if (data.thirdBodyMoon_enabled) {
            moonAcc = new ThirdBodyAcc(data.thirdBody_degree, moon);
        }
        
        // Drag
        AtmosphericDragAcc dragAcc = null;
        if (data.drag_enabled) {
        	// This force list always uses the MSIS00 atmosphere model for drag, whatever
        	// atmosModelType was given to the GTOSimulation.
        	MSIS00Adapter model = new MSIS00Adapter();
            dragAcc = new AtmosphericDragAcc(spaceObject, data.drag_nbQuadPoints, 
            							 model, data.solarActivity, 
            							 AdvancedParameters.Z_LIMIT_ATMOS, 
            							 sun, moon);
        
		}
        
        // Solar pression
        SRPAcc srpAcc = null;
        if (data.srp_enabled) {
            srpAcc = new SRPAcc(spaceObject, data.srp_nbQuadPoints, data.srp_eclipses, sun);
        }
        
        // Appparent acceleration
        ApparentAcc apparentAcc = null;
        if (data.appAcc_enabled) {
            // The initial frame is fixed to CIRF, whatever ref_frame is.
            FrameTypes initRefFrame = FrameTypes.CIRF; // for acceleration computation only
            apparentAcc = new ApparentAcc(data.appAcc_nbQuadPoints, 
            							  initRefFrame, data.ref_frame, data.tt_tref-data.ut1_tref);
        }
        
        // Solid tides
        SolidTidesAcc solidTidesAcc = null;
        if (data.solidTidesSun_enabled || data.solidTidesMoon_enabled) {
            solidTidesAcc = new SolidTidesAcc(data.solidTidesSun_enabled, 
        									  data.solidTidesMoon_enabled, 
        									  sun, moon);
        }
        
        // A new list on every initialize, replacing the previous models.
        forces = new ArrayList<IForceModel>();
        
        forces.add(centralAcc);
        forces.add(tesseralAcc);
        forces.add(sunAcc);
        forces.add(moonAcc);
        forces.add(dragAcc);
        forces.add(srpAcc);
        forces.add(apparentAcc);
        forces.add(solidTidesAcc);
        
        /* ------------------------------------------------------------- */
        /* Advanced parameters                                     */
        /* ------------------------------------------------------------- */
        
        AdvancedParameters.REFERENCE_FRAME = data.ref_frame;
        
        // These are static STELA settings, so they hold for every Simulation in the same JVM, and
        // the last one initialized decides them.
        AdvancedParameters.COMPL_ACC_QUADRATURE_POINTS = data.appAcc_nbQuadPoints;
        
        DefaultValues.GTO_ATMOSDRAG_RECOMPUTE_PERIOD_IN_STEPS = data.drag_nbComputeSteps;
        AdvancedParameters.THIRD_BODY_POT_DEGREE = data.thirdBody_degree;
        DefaultValues.REENTRY_ALTITUDE_GTO = data.reentryAltitude;
        
        AdvancedParameters.COOK_WALL_TEMPERATURE = data.drag_cookWallTemp; // Cook model
        AdvancedParameters.COOK_ACCOMODATION = data.drag_cookAccomodCoef; // Cook model
        AdvancedParameters.ECLIPSE_SWITCH = data.srp_eclipses;
        
        /* ------------------------------------------------------------- */
        /* Set default parameters (orgininal default parameters for TT-UT1) */
        /* ------------------------------------------------------------- */
        DefaultValues.TT_MINUS_UT1 = data.tt_tref-data.ut1_tref;
        
       
    }
    
    
    /**
     * Any failure while writing or reading the file yields an empty array instead of an exception.
     */
    String[] createXML() {
        List<String> list;
        try {
            list = _createXML();
        } catch(Exception e) {
            list = new ArrayList<String>();
        }
        // Convert list into an array 
        return list.toArray(new String[0]);
    }
    
    private List<String> _createXML() throws Exception {
        
        // The XML is produced from gtosim alone; the forces list and ephManager are not passed to
        // it.
        File tempFile = File.createTempFile("simulation", ".xml");
        String path = tempFile.getAbsolutePath();
        try {
            SimulationTools.saveXmlFormat(path, gtosim);
        } catch(CommonException e) {
            logger.error(String.format("Error while saving simulation XML file %s : %s", path, e.getMessage()));
            // Deletes the temporary file before rethrowing the save error.
            tempFile.delete();
            throw e;
        }
        
        // Read xml file and store it to a String[].
        List<String> list = new ArrayList<String>();
        BufferedReader br = new BufferedReader(new FileReader(path));
        try {
            String line = br.readLine();
            while (line != null) {
                list.add(line);
                line = br.readLine();
            }
        } catch(Exception e) {
            logger.error(String.format("Error while loading temporary simulation XML file %s : %s", path, e.getMessage()));
            throw e;
        } finally {
            // Closing and deleting run in finally, whether reading succeeds or fails.
            br.close();
            // Delete temporary file
            tempFile.delete();
        }
        
        return list;
    }    
}
