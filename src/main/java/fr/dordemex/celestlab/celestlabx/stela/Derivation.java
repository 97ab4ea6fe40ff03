package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.celestlab.celestlabx.generic.Params;
import fr.dordemex.los.stela.commons.logic.date.StelaDate;
import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.NatureTypes;
import fr.dordemex.los.stela.commons.model.ephemeris.type.Type8PosVel;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.DiffEq;

import org.apache.log4j.Logger;

/**
 * STELA "Derivation" function
 * 
 * <b>Warning:</b> The run() method must be called first to run the computation and initialize the data. The
 * computation result may then be obtained by the "get" method.
 */
public class Derivation
{
    private static final Logger logger = Logger.getLogger(Derivation.class);

    /**
     * The simulation
     */
    private Simulation simulation = new Simulation();

    /**
     * Output results
     */
    private double[][] dxdt = {};

    /**
     * Run the computation of the "Derivation" function
     * 
     * @param cjd
     *            dates array (1 x K)
     * @param x
     *            orbital state parameters (K x 6)
     * @param params
     *            parameters of the simulation
     * @param mean
     *            true (1) for mean elements and false (0) for osculating
     * @param dateStart
     *            simulation start date
     * @param dateEnd
     *            simulation end date
     * 
     * @return the status (0 on success, -1 on error) and the initialize string array
     */
    public Information run(double[] cjd, double[][] x, Params params, int mean,
        double dateStart, double dateEnd) {
        // Simulation
        Information info = _run(cjd, x, params, mean, dateStart, dateEnd);
        // clean runs for every status _run returns, including early validation errors.
        simulation.clean();
        // Result
        return info;
    }

    /**
     * Run the computation of the "Derivation" function
     * 
     * @param cjd
     *            dates array (1 x K)
     * @param x
     *            orbital state parameters (K x 6)
     * @param params
     *            parameters of the simulation
     * @param mean
     *            true (1) for mean elements and false (0) for osculating
     * @param dateStart
     *            simulation start date
     * @param dateEnd
     *            simulation end date
     * 
     * @return the status (0 on success, -1 on error) and the initialize string array
     */
    private Information _run(double[] cjd, double[][] x, Params params, int mean,
        double dateStart, double dateEnd) {
        // input checking
        logger.debug("Entering derivate function");

        // Check parameters
        if (params == null) {
            return new Information(-1, "params argument is null");
        }

        // Check input coordinates
        if (cjd == null || cjd.length == 0) {
            return new Information(-1, "cjd argument is null or empty");
        }
        if (x == null || x.length == 0) {
            // Lengths are not compared: extra rows of x are ignored, and fewer rows than dates
            // fail in the loop with status -1.
            return new Information(-1, "x argument is null or empty");
        }

        // Initialization
        Information status = simulation.initialize(params, dateStart, dateEnd);
        if (status.getStatus() != 0) {
            return status;
        }

        // Central gravitation
        boolean central = simulation.getCentralEnabled();

        // No propagation
        Bulletin b0 = makeBulletin(cjd[0], x[0]);
        // The first sample is used as the initial state, with zero duration. Each sample is then
        // evaluated where it stands, not reached by propagation.
        simulation.setInitialState(b0);
        simulation.setSimulationDuration(0.0);

        // GO !
        int n = cjd.length;
        // On a failure partway through, the remaining rows stay zero and getDerivativeMatrix still
        // returns them.
        dxdt = new double[n][6];
        try {
            for (int i = 0; i < n; i++) {
                // make input bulletin
                Bulletin bull = makeBulletin(cjd[i], x[i]);
                // diffeq object created for propagation
                DiffEq eq = simulation.createEqDiff(bull);

                // Stela derivatives
                double[] dxDt0 = new double[6];
                // The cast holds because makeBulletin always builds a Type8PosVel.
                eq.computeStelaDerivatives((Type8PosVel) bull.getPosVel(), bull.getDate(), dxDt0);

                // Extract acceleration matrix
                double[][] dxdt1 = eq.getDiffEqData(bull).getData();

                // Derivatives without central attraction
                if (!central) {
                    // soustraction of the keplerian acceleration
                    for (int d = 0; d < dxDt0.length; ++d) {
                        // Row 1 of the data matrix must hold at least 6 values. It is used only
                        // when central attraction is disabled.
                        dxDt0[d] -= dxdt1[1][d];
                    }
                }

                // Formatting
                dxdt[i] = new double[] { dxDt0[0], dxDt0[2], dxDt0[3], dxDt0[4], dxDt0[5], dxDt0[1] };
            }
        } catch (Exception e) {
            String message = String.format("Error while computing derivatives: %s", e.getMessage());
            return new Information(-1, message);
        }

        // Return
        return new Information(0, "", simulation.createXML());
    }

    /**
     * Get the result
     * 
     * @return result
     */
    public double[][] getDerivativeMatrix() {
        return dxdt;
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

        // The state is always built as mean elements in CIRF, with x columns reordered as in
        // Conversion.
        Type8PosVel stelaTypeStateVector = new Type8PosVel(y[0], y[5], y[1], y[2], y[3], y[4],
            NatureTypes.MEAN, FrameTypes.CIRF);
        Bulletin bull = new Bulletin(stelaDate, stelaTypeStateVector);
        return bull;
    }
}
