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
 * "Conversion" function
 * 
 * <b>Warning:</b> The run() method must be called first to run the computation and initialize the data. The
 * computation results may then be obtained by the "get" methods.
 */
public class Conversion
{
    private static final Logger logger = Logger.getLogger(Conversion.class);

    /**
     * The simulation
     */
    private Simulation simulation = new Simulation();

    /**
     * Output results
     */
    private double[][] res = {};

    /**
     * Run the computation of the "Conversion" function
     * 
     * @param cmd
     *            character string containing "mean2osc" or "osc2mean"
     * @param cjd
     *            dates array (1 x K)
     * @param x
     *            orbital state parameters (K x 6)
     * @param params
     *            parameters of the simulation
     * 
     * @param dateStart
     *            simulation start date
     * @param dateEnd
     *            simulation end date
     * 
     * @return the status (0 on success, -1 on error) and the message
     */
    public Information run(String cmd, double[] cjd, double[][] x, Params params,
        double dateStart, double dateEnd) {
        // Init
        Information info = _run(cmd, cjd, x, params, dateStart, dateEnd);
        // clean runs for every status _run returns, including early validation errors.
        simulation.clean();
        // Result
        return info;
    }

    /**
     * Run the computation of the "Conversion" function
     * 
     * @param cmd
     *            character string containing "mean2osc" or "osc2mean"
     * @param cjd
     *            dates array (1 x K)
     * @param x
     *            orbital state parameters (K x 6)
     * @param params
     *            parameters of the simulation
     * 
     * @param dateStart
     *            simulation start date
     * @param dateEnd
     *            simulation end date
     * 
     * @return the status (0 on success, -1 on error) and the message
     */
    private Information _run(String cmd, double[] cjd, double[][] x, Params params,
        double dateStart, double dateEnd) {

        // input checking
        logger.debug("Entering compute function");

        // Check cmd
        if (!cmd.equals("mean2osc") & !cmd.equals("osc2mean")) {
            // cmd must be non-null, because a null throws NullPointerException here instead of
            // returning status -1.
            return new Information(-1, "Invalid value for cmd");
        }

        // Check parameters
        if (params == null) {
            return new Information(-1, "params argument is null");
        }

        // Check input coordinates
        if (cjd == null || cjd.length == 0) {
            return new Information(-1, "cjd argument is null or empty");
        }
        if (x == null || x.length == 0) {
            return new Information(-1, "x argument is null or empty");
        }
        if (x.length != cjd.length) {
            // There must be one row of x per date. Row length is not checked here: a row shorter
            // than 6 fails inside the loop and is reported as status -1.
            return new Information(-1, "cjd and x don't have the same size");
        }

        // Input nature (mean or osculating elements)
        NatureTypes inputNature = NatureTypes.OSCULATING;
        if (cmd.equals("mean2osc")) {
            // Any cmd reaching this point that is not "mean2osc" is "osc2mean", so the default is
            // osculating input.
            inputNature = NatureTypes.MEAN;
        }

        // Initialization
        Information status = simulation.initialize(params, dateStart, dateEnd);
        if (status.getStatus() != 0) {
            // The initialization status and message are passed back unchanged.
            return status;
        }

        // Actual computations
        int n = cjd.length;
        // res is replaced before the loop. If one row fails, the later rows stay zero and
        // getResults still returns this partial matrix.
        res = new double[n][6];

        try {
            for (int i = 0; i < n; i++) {
                // make input bulletin
                Bulletin bull = makeBulletin(cjd[i], x[i], inputNature);

                // perform the conversion using the simulator function
                Bulletin bulloutput;
                if (inputNature == NatureTypes.MEAN) {
                    bulloutput = simulation.mean2osc(bull);
                } else {
                    bulloutput = simulation.osc2mean(bull);
                }

                // format the output bulletin
                res[i] = getOrbElem(bulloutput);
            }
        } catch (Exception e) {
            // e.getMessage could be little value e.g. "null".
            String message = String.format("Error while converting orbital elements: %s", e.getMessage());
            return new Information(-1, message);
        }

        // Return
        return new Information(0, "");
    }

    /**
     * Get the result
     * 
     * @return result
     */
    public double[][] getResults() {
        return res;
    }

    /**
     * Make input bulletin
     * 
     * @param cjd
     *            date
     * @param y
     *            orbital state
     * @param nature
     *            mean or osculating
     * 
     * @return input bulletin
     */
    private Bulletin makeBulletin(double cjd, double[] y, NatureTypes nature) {
        double ut1minustref = simulation.getUT1minusTREF();
        // The UT1-TREF offset is divided by 86400 to turn seconds into days, e.g. an offset of 0.5
        // adds about 5.8e-6 to cjd.
        StelaDate stelaDate = new StelaDate(cjd + ut1minustref / 86400.0);
        // Input column 5 goes into the second slot, so rows are read as a, ex, ey, i, raan, u. The
        // frame is always CIRF.
        Type8PosVel stelaTypeStateVector = new Type8PosVel(y[0], y[5], y[1], y[2], y[3], y[4], nature, FrameTypes.CIRF);
        Bulletin bull = new Bulletin(stelaDate, stelaTypeStateVector);
        return bull;
    }

    /**
     * Extract parameters (according to the STELA nature)
     * 
     * @param bull
     *            bulletin
     * @return orbital state
     */
    private double[] getOrbElem(Bulletin bull) {
        double[] params = bull.getPosVel().getOrbParams();
        // This undoes the reordering in makeBulletin: slot 1 moves to the last column, so output
        // columns match the input columns.
        double[] primaires = { params[0], params[2], params[3], params[4], params[5], params[1] };
        return primaires;
    }

}
