package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.celestlab.celestlabx.generic.Params;
import fr.dordemex.los.stela.commons.logic.date.StelaDate;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.NatureTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.type.Type8PosVel;

import org.apache.log4j.Logger;

/**
 * "Extrapolation" function
 * 
 * <b>Warning:</b> The run() method must be called first to run the computation and initialize the data. The
 * computation results may then be obtained by the "get" methods.
 */
public class Extrapolation
{
    private static final Logger logger = Logger.getLogger(Extrapolation.class);

    /**
     * The simulation
     */
    private Simulation simulation = new Simulation();

    /**
     * Output results
     */
    private ExtrapolationResults extrapolationResults = new ExtrapolationResults();

    /**
     * Run the computation of the "extrapolate" function
     * 
     * @param cjd
     *            initial date
     * @param x
     *            orbital state parameters (6 x 1)
     * @param dt
     *            time step vector
     * @param params
     *            parameters of the simulation
     * @param mean
     *            true (1) for mean elements and false (0) for osculating
     * @param dateStart
     *            simulation start date
     * @param dateEnd
     *            simulation end date
     * 
     * @return the status (0 on success, 1 on premature end, -1 on error) and the initialize string array
     */
    public Information run(double cjd, double[] x, double[] dt, Params params, int mean,
        double dateStart, double dateEnd) {
        // Run
        Information info = _run(cjd, x, dt, params, mean, dateStart, dateEnd);
        // clean runs for every status _run returns, including validation errors and premature
        // ends.
        simulation.clean();
        // Return
        return info;
    }

    /**
     * Run the computation of the "extrapolate" function
     * 
     * @param cjd
     *            initial date
     * @param x
     *            orbital state parameters (6 x 1)
     * @param dt
     *            time steps vector
     * @param params
     *            parameters of the simulation
     * @param mean
     *            true (1) for mean elements and false (0) for osculating
     * @param dateStart
     *            simulation start date
     * @param dateEnd
     *            simulation end date
     * 
     * @return the status (0 on success, 1 on premature end, -1 on error) and the initialize string array
     */
    private Information _run(double cjd, double[] x, double[] dt, Params params, int mean,
        double dateStart, double dateEnd) {
        // Initialization
        logger.debug("Entering extrapolate function");
        Information status = simulation.initialize(params, dateStart, dateEnd);
        if (status.getStatus() != 0) {
            return status;
        }

        // input checking
        if (params == null) {
            return new Information(-1, "Parameters object is null");
        }

        // Time steps are positive
        if ((dt == null) || (dt.length < 1)) {
            return new Information(-1, "Time steps array is empty or null");
        }
        for (double t : dt) {
            // Zero is accepted, so the first step may be the initial date itself.
            if (t < 0.) {
                return new Information(-1, "One or more time steps are negative");
            }
        }

        // Time steps are a multiple of the step
        double pas = simulation.getIntegratorStep();
        if (pas <= 0.) {
            return new Information(-1, "Integration step not positive");
        }
        for (double e : dt) {
            long i = Math.round(e / pas);
            // The tolerance is pas/1e10. With pas = 60, a step of 120.0000001 leaves diff 1e-7,
            // which is above 6e-9, so it is rejected.
            double diff = Math.abs((e - i * pas));
            if (diff >= pas / 1.e10) {
                return new Information(-1,
                    "Time steps not multiple of integration step");
            }
        }

        // Time steps are increasing
        if (dt.length > 1) {
            for (int i = 1; i < dt.length; ++i) {
                // Steps must be strictly increasing, so duplicates are rejected. This also makes
                // the last step the largest, which sets the duration.
                if (dt[i] <= dt[i - 1]) {
                    return new Information(-1, "Time steps not increasing");
                }
            }
        }

        // Central body must be taken into account
        if (!simulation.getCentralEnabled()) {
            return new Information(-1, "Central body must be taken into account");
        }

        // initialization
        Bulletin b0 = makeBulletin(cjd, x);
        simulation.setInitialState(b0);
        // The duration is in days, taken from the last step in seconds, e.g. 86400 gives 1.0.
        double dureeSimulation = dt[dt.length - 1] / 86400.;
        simulation.setSimulationDuration(dureeSimulation);

        // GO !
        logger.info("Starting extrapolation...");
        boolean moyen = (mean == 1);
        boolean timeDerivatives = false;
        int status_info = 0;
        String message = "";
        double length = -1;

        // This is captured before simulating, so it is returned even on error or premature end.
        String[] forceModel = simulation.createXML();

        // Numerical simulation
        simulation.setSimulationMethod(1);

        try {
            length = simulation.simulate(moyen, timeDerivatives);
            logger.debug(String.format("effective simulation duration: %f (days)", length
                / 86400.0));
            if (length <= 0.) {
                message = "Unexpected error - no propagation";
                status_info = -1;
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                // An exception without a message leaves message as "", but the status is still -1.
                message = e.getMessage();
            }
            logger.error(message);
            status_info = -1;
        }

        // Pourquoi n'a-t-on pas atteint la durée voulue ?
        if ((status_info == 0) && (length < dt[dt.length - 1] - pas / 2.)) {
            logger.info("Premature end of propagation");
            status_info = 1;
        }

        logger.info("Extrapolation finished.");

        // formatting results
        extrapolationResults = new ExtrapolationResults();
        // The results are rebuilt even after an error or premature end. Steps that were not
        // reached are padded with NaN.
        extrapolationResults.computeParamMatrices(simulation, dt);

        // returning result
        return new Information(status_info, message, forceModel);
    }

    /**
     * Get the result
     * 
     * @return result
     */
    public ExtrapolationResults getExtrapolationResults() {
        return extrapolationResults;
    }

    /**
     * Make input bulletin
     * 
     * @param cjd
     *            date
     * @param y
     *            orbital state
     * 
     * @return input bulletin
     */
    private Bulletin makeBulletin(double cjd, double[] y) {
        double ut1minustref = simulation.getUT1minusTREF();
        StelaDate stelaDate = new StelaDate(cjd + ut1minustref / 86400.0);
        Type8PosVel stelaTypeStateVector = new Type8PosVel(y[0], y[5], y[1], y[2], y[3], y[4],
            NatureTypes.MEAN, FrameTypes.CIRF);
        Bulletin bull = new Bulletin(stelaDate, stelaTypeStateVector);
        return bull;
    }

}
