/* Stand-in for the STELA engine (not the real one): a force model's part of the element rates. */
package fr.dordemex.los.stela.elib.business.implementation.diffeq;

public interface IForceModel {

    /**
     * Adds this model's rates of the six elements (a, lambda, ex, ey, ix, iy) at el to dEl.
     */
    void addRates(double[] el, double[] dEl);
}
