/*
 * Tests Derivation, which returns the time derivatives of the mean elements for each date, and
 * checks that changes made through PhysicalConsts reach those rates after update. Those changes
 * are shared state, so resetConstants puts the defaults back after each test.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.celestlab.celestlabx.generic.Params;

import org.junit.After;
import org.junit.Test;

public class DerivationTest {

    private static final double[][] X = { SimulationParams.LEO };

    /**
     * Keplerian mean motion sqrt(mu / a³) with the default mu.
     */
    private static final double N = Math.sqrt(3.986004415e14 / Math.pow(SimulationParams.LEO[0], 3));

    @After
    public void resetConstants() {
        new PhysicalConsts().reset();
    }

    @Test
    public void computesTheRatesOfTheElements() {
        double[] rates = derive(SimulationParams.create());
        // drag lowers a, J2 turns the node back, lambda runs at about the mean motion
        assertTrue(rates[0] < 0.);
        assertTrue(rates[4] < 0.);
        assertEquals(N, rates[5], 0.01 * N);
    }

    @Test
    public void leavesTheKeplerianTermOutWithoutCentralAttraction() {
        Params noCentral = SimulationParams.create();
        noCentral.addBoolean("central_enabled", false);
        double[] all = derive(SimulationParams.create());
        double[] perturbations = derive(noCentral);
        // Turning central attraction off removes exactly the Keplerian rate N from lambda and
        // leaves the node rate as it was.
        assertEquals(all[5] - N, perturbations[5], 1e-15);
        assertEquals(all[4], perturbations[4], 0.);
    }

    @Test
    public void updatedConstantsReachTheRates() {
        double[] before = derive(SimulationParams.create());
        PhysicalConsts consts = new PhysicalConsts();
        double[] jn = consts.getJ1Jn();
        // Index 1 of J1Jn is J2. The node rate scales linearly with it, so doubling J2 doubles the
        // rate within 1e-12 relative.
        jn[1] *= 2.;
        consts.putJ1Jn(jn);
        // The change reaches the rates only after update is called.
        consts.update();
        double[] doubledJ2 = derive(SimulationParams.create());
        assertEquals(2. * before[4], doubledJ2[4], 1e-12 * Math.abs(before[4]));

        consts.putVal("mu", 4.e14);
        consts.update();
        // With mu = 4e14 the lambda rate follows the new mean motion within 1%.
        double n = Math.sqrt(4.e14 / Math.pow(SimulationParams.LEO[0], 3));
        assertEquals(n, derive(SimulationParams.create())[5], 0.01 * n);

        consts.reset();
        // reset gives back the defaults exactly: the same lambda rate, with no tolerance.
        assertEquals(before[5], derive(SimulationParams.create())[5], 0.);
    }

    @Test
    public void rejectsBadInput() {
        Derivation derivation = new Derivation();
        assertEquals("cjd argument is null or empty",
            derivation.run(new double[] {}, X, SimulationParams.create(), 1, 67.184, 0.).getMessage());
        assertEquals("x argument is null or empty",
            derivation.run(new double[] { 23000. }, null, SimulationParams.create(), 1, 67.184, 0.).getMessage());
        Params noStep = SimulationParams.create();
        // Stored as an integer, integrator_step is reported as not found or of the wrong type.
        noStep.addInteger("integrator_step", 60);
        assertEquals("Parameter integrator_step: not found or wrong type",
            derivation.run(new double[] { 23000. }, X, noStep, 1, 67.184, 0.).getMessage());
    }

    private static double[] derive(Params params) {
        Derivation derivation = new Derivation();
        Information info = derivation.run(new double[] { 23000. }, X, params, 1, 67.184, 0.);
        assertEquals(info.getMessage(), 0, info.getStatus());
        // One date and one element row give a single row of six rates.
        return derivation.getDerivativeMatrix()[0];
    }
}
