/*
 * Tests Extrapolation of mean elements over requested time offsets. The results hold one row per
 * offset, a transition matrix only when asked for one, and NaN rows after re-entry, which ends the
 * run with status 1. Bad time steps or parameters are refused with status -1 and a fixed message.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.celestlab.celestlabx.generic.Params;

import java.util.Arrays;

import org.junit.Test;

public class ExtrapolationTest {

    /**
     * Offsets in seconds from the start date; each must be a multiple of the 3600 s integration
     * step reported in the info.
     */
    private static final double[] DAYS = { 0., 86400., 172800. };

    @Test
    public void extrapolatesMeanElements() {
        Extrapolation extrapolation = new Extrapolation();
        Information info = extrapolation.run(23000., SimulationParams.LEO, DAYS, SimulationParams.create(), 0,
            67.184, 0.);
        assertEquals(info.getMessage(), 0, info.getStatus());

        ExtrapolationResults results = extrapolation.getExtrapolationResults();
        assertArrayEquals(DAYS, results.getTimeSteps(), 0.);
        double[][] mean = results.getMeanParamMatrix();
        assertEquals(3, mean.length);
        // The row for offset 0 equals the input.
        assertArrayEquals(SimulationParams.LEO, mean[0], 1e-9);
        // drag lowers a, the mean longitude runs at about the mean motion, J2 turns the node back
        assertTrue(mean[2][0] < mean[1][0] && mean[1][0] < mean[0][0]);
        double n = Math.sqrt(3.986004415e14 / Math.pow(SimulationParams.LEO[0], 3));
        // After one day lambda is about its start value 0.3 plus n × 86400, within 1%.
        assertEquals(0.3 + n * 86400., mean[1][5], 0.01 * n * 86400.);
        assertTrue(mean[1][4] < 0.);
        // no transition matrix for osculating input
        assertEquals(0, results.getTransitionMatrix().length);
        // The settings used come back in the info as XML fragments.
        assertTrue(Arrays.asList(info.getInfo()).toString().contains("<integratorStep>3600.0</integratorStep>"));
    }

    @Test
    public void givesTransitionMatricesForMeanElements() {
        Extrapolation extrapolation = new Extrapolation();
        Information info = extrapolation.run(23000., SimulationParams.LEO, DAYS, SimulationParams.create(), 1,
            67.184, 0.);
        assertEquals(info.getMessage(), 0, info.getStatus());

        double[][] stm = extrapolation.getExtrapolationResults().getTransitionMatrix();
        // Each offset gives an 8-row block. Rows are the six initial elements then two
        // coefficients, and columns are the current elements, so block k starts at row 8k.
        assertEquals(8 * DAYS.length, stm.length);
        // at t = 0: identity on the elements, nothing on the coefficients
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 6; j++) {
                // At offset 0 the six element rows form the identity and the two coefficient rows
                // are zero.
                assertEquals(i == j ? 1. : 0., stm[i][j], 1e-12);
            }
        }
        // after one day: a higher a slows lambda down, a higher drag coefficient lowers a
        assertTrue(stm[8][5] < 0.);
        assertTrue(stm[8 + 6][0] < 0.);
        // Row 7 has exactly no effect on a after one day.
        assertEquals(0., stm[8 + 7][0], 0.);
    }

    @Test
    public void endsEarlyWhenTheOrbitReenters() {
        double[] x = SimulationParams.LEO.clone();
        // An orbit 200 km above the equatorial radius re-enters within the 30 requested days.
        x[0] = 6378136.3 + 200000.;
        double[] dt = new double[30];
        for (int i = 0; i < dt.length; i++) {
            dt[i] = i * 86400.;
        }
        Extrapolation extrapolation = new Extrapolation();
        Information info = extrapolation.run(23000., x, dt, SimulationParams.create(), 0, 67.184, 0.);
        assertEquals(1, info.getStatus());

        double[][] mean = extrapolation.getExtrapolationResults().getMeanParamMatrix();
        assertEquals(dt.length, mean.length);
        assertFalse(Double.isNaN(mean[1][0]));
        // Rows after re-entry hold NaN, but there is still one row per requested offset.
        assertTrue(Double.isNaN(mean[dt.length - 1][0]));
    }

    @Test
    public void rejectsBadInput() {
        // Steps are checked in this order: empty, negative, not multiples of the integration step,
        // not increasing, then central attraction, then parameter types.
        assertRejected(new double[] {}, SimulationParams.create(), "Time steps array is empty or null");
        assertRejected(new double[] { -3600. }, SimulationParams.create(), "One or more time steps are negative");
        assertRejected(new double[] { 0., 1800. }, SimulationParams.create(),
            "Time steps not multiple of integration step");
        assertRejected(new double[] { 7200., 3600. }, SimulationParams.create(), "Time steps not increasing");
        Params noCentral = SimulationParams.create();
        noCentral.addBoolean("central_enabled", false);
        assertRejected(DAYS, noCentral, "Central body must be taken into account");
        Params noMass = SimulationParams.create();
        // A string where a double is expected is reported as not found or of the wrong type.
        noMass.addString("mass", "1000");
        assertRejected(DAYS, noMass, "Parameter mass: not found or wrong type");
    }

    private static void assertRejected(double[] dt, Params params, String message) {
        Information info = new Extrapolation().run(23000., SimulationParams.LEO, dt, params, 0, 67.184, 0.);
        assertEquals(-1, info.getStatus());
        assertEquals(message, info.getMessage());
    }
}
