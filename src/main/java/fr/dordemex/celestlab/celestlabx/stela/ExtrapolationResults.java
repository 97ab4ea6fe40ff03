package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.los.stela.commons.model.ephemeris.Bulletin;
import fr.dordemex.los.stela.elib.business.framework.ephemeris.model.TransitionMatrixEphemeris;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Results of the extrapolation.
 * 
 * This class is a simple container to store the results of an extrapolation: time steps, mean parameters and state
 * transition matrices.
 */
public class ExtrapolationResults
{
    private static final Logger logger = Logger.getLogger(ExtrapolationResults.class);

    /**
     * Time steps array
     */
    private double[] timeSteps = {};

    /**
     * Mean elements matrix
     */
    private double[][] meanElements = {};

    /**
     * State transition matrices
     */
    private double[][] transitionMatrix = {};

    /**
     * Get simulation time steps
     * 
     * @return Simulation time steps
     */
    public double[] getTimeSteps() {
        // This returns the stored array itself, so changes made by the caller alter the results.
        return timeSteps;
    }

    /**
     * Get the mean elements
     * 
     * @return Matrix of mean elements
     */
    public double[][] getMeanParamMatrix() {
        return meanElements;
    }

    /**
     * Get the matrix of state transition matrices
     * 
     * @return Matrix of state transition
     */
    public double[][] getTransitionMatrix() {
        return transitionMatrix;
    }

    /**
     * Matrices computation
     * 
     * @param simulation
     * @param steps
     */
    void computeParamMatrices(Simulation simulation, double[] steps) {
        // The steps are copied, so later changes to the caller's array do not affect timeSteps.
        timeSteps = steps.clone();
        extractMeanElements(simulation, steps);
        extractTransitionMatrix(simulation, steps);
    }

    /**
     * Extract the mean elements for the given time steps
     * 
     * @param simulation
     * @param dt
     */
    private void extractMeanElements(final Simulation simulation, final double[] dt) {
        ArrayList<Bulletin> ephList = simulation.getEphemerisManager().getEphemerisList();
        // With no list, meanElements keeps its previous value, which is empty on a new object.
        if (ephList == null) {
            // nothing to do
            return;
        }
        logger.debug("Extracting mean elements...");

        int n = dt.length;
        meanElements = new double[n][6];
        double nan = Double.NaN;
        double[] nanTab = { nan, nan, nan, nan, nan, nan };
        // as the time step is constant, we compute the index
        double pas = simulation.getIntegratorStep();

        for (int i = 0; i < n; i++) {
            // Compute the ephList index
            int index = (int) Math.round(dt[i] / pas);
            // An index past the end means propagation stopped before this step.
            if (index < ephList.size()) {
                Bulletin bulletin = ephList.get(index);
                // extract parameters (according to the STELA nature)
                meanElements[i] = getOrbElem(bulletin);
            } else {
                // Case when an integration stopping event occurred
                // Padding of parameter matrix with NaN value.
                meanElements[i] = nanTab;
            }
        }
    }

    /**
     * Extract the state transition matrices for the given time steps
     * 
     * @param simulation
     * @param dt
     */
    private void extractTransitionMatrix(final Simulation simulation, final double[] dt) {
        // get the transition matrix data list which contains the stm for each time step
        ArrayList<TransitionMatrixEphemeris> alTransitionMatrixData = simulation
            .getEphemerisManager().getTransitionMatrixDataList();

        if (alTransitionMatrixData == null) {
            // nothing to do
            return;
        }
        logger.debug("Extracting transition matrices...");

        // As the time step is constant, we compute the index
        int n = dt.length;
        // Eight rows per time step: step i fills rows 8i to 8i+7, e.g. step 2 fills rows 16 to 23.
        transitionMatrix = new double[8 * n][6];
        double pas = simulation.getIntegratorStep();

        for (int i = 0; i < n; i++) {
            int index = (int) Math.round(dt[i] / pas);
            int ligne = 8 * i;
            if (index < alTransitionMatrixData.size()) {
                // stm needs at least 6 rows and 8 columns. The block is stm transposed: output row
                // k comes from column k of stm. The first six rows and all columns have slot 1
                // moved last, and columns 6 and 7 become the last two rows.
                double[][] stm = alTransitionMatrixData.get(index).getTransitionMatrix();
                // rows and columns reordered like the orbital elements
                double[][] tmp = {                                                               //
                    { stm[0][0], stm[2][0], stm[3][0], stm[4][0], stm[5][0], stm[1][0] },        // a
                    { stm[0][2], stm[2][2], stm[3][2], stm[4][2], stm[5][2], stm[1][2] },        // ex
                    { stm[0][3], stm[2][3], stm[3][3], stm[4][3], stm[5][3], stm[1][3] },        // ey
                    { stm[0][4], stm[2][4], stm[3][4], stm[4][4], stm[5][4], stm[1][4] },        // i
                    { stm[0][5], stm[2][5], stm[3][5], stm[4][5], stm[5][5], stm[1][5] },        // raan
                    { stm[0][1], stm[2][1], stm[3][1], stm[4][1], stm[5][1], stm[1][1] },        // u
                    { stm[0][6], stm[2][6], stm[3][6], stm[4][6], stm[5][6], stm[1][6] },        // dx
                    { stm[0][7], stm[2][7], stm[3][7], stm[4][7], stm[5][7], stm[1][7] },        // dy
                };
                for (int ii = 0; ii < tmp.length; ii++) {
                    for (int j = 0; j < 6; j++) {
                        transitionMatrix[ligne + ii][j] = tmp[ii][j];
                    }
                }
            } else {
                // Case when an integration stopping event occurred
                // Padding of parameter matrix with NaN value.
                for (int ii = 0; ii < 8; ii++) {
                    for (int j = 0; j < 6; j++) {
                        transitionMatrix[ligne + ii][j] = Double.NaN;
                    }
                }
            }
        }
    }

    /**
     * Extract parameters (according to the STELA nature)
     * 
     * @param bulletin
     *            mean parameters (Keplerian)
     * 
     * @return orbital state
     */
    private double[] getOrbElem(Bulletin bulletin) {
        // Slot 1 of the STELA parameters is the argument of latitude, which moves to the last
        // column here.
        double[] params = bulletin.getPosVel().getOrbParams();
        // a, ex, ey, i, raan, arglat
        double[] primaires = { params[0], params[2], params[3], params[4], params[5], params[1] };
        return primaires;
    }
}
