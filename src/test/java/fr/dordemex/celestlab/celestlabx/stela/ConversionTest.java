/*
 * Tests Conversion between mean and osculating elements. mean2osc is checked against the closed J2
 * short-period term of a, and osc2mean must then give back the input within 1e-6. Refused
 * commands, size mismatches and failing parameters must return a message or status -1.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import fr.dordemex.celestlab.celestlabx.generic.Information;
import fr.dordemex.celestlab.celestlabx.generic.Params;

import org.junit.Test;

public class ConversionTest {

    private static final double[] CJD = { 23000., 23001. };

    /**
     * Row i of X goes with date i of CJD; index 3 holds sin(i/2), as the J2 check below reads it.
     */
    private static final double[][] X = { SimulationParams.LEO, { 7000000., 0., 0.01, 0.5, 0.1, 2. } };

    @Test
    public void convertsMeanToOsculatingAndBack() {
        Conversion conversion = new Conversion();
        Information info = conversion.run("mean2osc", CJD, X, SimulationParams.create(), 67.184, 0.);
        assertEquals(info.getMessage(), 0, info.getStatus());
        double[][] osc = conversion.getResults();

        // the J2 short-period term of a: 1.5 J2 R^2/a sin^2(i) cos(2u), u = lambda - RAAN
        double sinHalfI = SimulationParams.LEO[3];
        // sin²i = 4 sin²(i/2) cos²(i/2) = 4 s²(1 - s²), with s = sin(i/2).
        double sin2I = 4. * sinHalfI * sinHalfI * (1. - sinHalfI * sinHalfI);
        // J2 and the equatorial radius are the library defaults that PhysicalConstsTest checks.
        double term = 1.5 * 1.0826e-3 * 6378136.3 * 6378136.3 / X[0][0] * sin2I * Math.cos(2. * 0.3);
        assertEquals(X[0][0] + term, osc[0][0], 1e-6);
        // Only a gets a short-period term here; the other five elements must come out unchanged.
        assertArrayEquals(new double[] { X[0][1], X[0][2], X[0][3], X[0][4], X[0][5] },
            new double[] { osc[0][1], osc[0][2], osc[0][3], osc[0][4], osc[0][5] }, 0.);

        info = conversion.run("osc2mean", CJD, osc, SimulationParams.create(), 67.184, 0.);
        assertEquals(info.getMessage(), 0, info.getStatus());
        for (int i = 0; i < X.length; i++) {
            assertArrayEquals(X[i], conversion.getResults()[i], 1e-6);
        }
    }

    @Test
    public void keepsElementsWithoutZonalTerms() {
        Params params = SimulationParams.create();
        // With zonal terms off, mean and osculating elements match exactly for the second row.
        params.addBoolean("zonal_enabled", false);
        Conversion conversion = new Conversion();
        assertEquals(0, conversion.run("mean2osc", CJD, X, params, 67.184, 0.).getStatus());
        assertArrayEquals(X[1], conversion.getResults()[1], 0.);
    }

    @Test
    public void rejectsBadInput() {
        Conversion conversion = new Conversion();
        // Only "mean2osc" and "osc2mean" are accepted.
        Information info = conversion.run("mean2mean", CJD, X, SimulationParams.create(), 67.184, 0.);
        assertEquals("Invalid value for cmd", info.getMessage());
        info = conversion.run("mean2osc", new double[] { 23000. }, X, SimulationParams.create(), 67.184, 0.);
        assertEquals("cjd and x don't have the same size", info.getMessage());
        Params noFrame = SimulationParams.create();
        noFrame.addString("ref_frame", "GCRF");
        // This ref_frame value makes the run fail with status -1; the message is not checked.
        info = conversion.run("mean2osc", CJD, X, noFrame, 67.184, 0.);
        assertEquals(-1, info.getStatus());
    }
}
