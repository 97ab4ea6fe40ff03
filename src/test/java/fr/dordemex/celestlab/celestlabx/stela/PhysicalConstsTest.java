/*
 * Tests PhysicalConsts: named constants, zonal and tesseral coefficient arrays, and the rules for
 * changing them. A name the class does not know, such as "g0", reads as NaN, and putVal returns
 * false without storing anything.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhysicalConstsTest {

    @Test
    public void readsAndChangesTheConstants() {
        PhysicalConsts consts = new PhysicalConsts();
        assertEquals(3.986004415e14, consts.getVal("mu"), 0.);
        assertEquals(1. / 298.257, consts.getVal("obla"), 1e-15);
        assertTrue(Double.isNaN(consts.getVal("g0")));
        // Index 1 of J1Jn is J2; [1][1] of the tesseral arrays holds the default C and S terms.
        assertEquals(1.0826e-3, consts.getJ1Jn()[1], 0.);
        assertEquals(1.5745e-6, consts.getC1nm()[1][1], 0.);
        assertEquals(-9.0387e-7, consts.getS1nm()[1][1], 0.);

        assertTrue(consts.putVal("er", 6378000.));
        assertEquals(6378000., consts.getVal("er"), 0.);
        assertFalse(consts.putVal("g0", 9.81));
        assertTrue(Double.isNaN(consts.getVal("g0")));
    }

    @Test
    public void keepsTesseralTermsSquare() {
        PhysicalConsts consts = new PhysicalConsts();
        // C and S must have the same shape, so 2×2 against 3×3 is refused.
        assertFalse(consts.putCS1nm(new double[2][2], new double[3][3]));
        // Triangular rows are accepted and stored square: row 0 is padded with 0 to length 2.
        assertTrue(consts.putCS1nm(new double[][] { { 1. }, { 2., 3. } }, new double[][] { { 4. }, { 5., 6. } }));
        assertEquals(2, consts.getC1nm()[0].length);
        assertEquals(0., consts.getC1nm()[0][1], 0.);
        assertEquals(6., consts.getS1nm()[1][1], 0.);
    }
}
