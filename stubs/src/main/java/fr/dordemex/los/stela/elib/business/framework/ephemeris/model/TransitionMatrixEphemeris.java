/* Stand-in for the STELA engine (not the real one): the 6x8 transition matrix at one bulletin. */
package fr.dordemex.los.stela.elib.business.framework.ephemeris.model;

public class TransitionMatrixEphemeris {

    private final double[][] transitionMatrix;

    public TransitionMatrixEphemeris(double[][] transitionMatrix) {
        this.transitionMatrix = transitionMatrix;
    }

    /** @return d(elements)/d(initial elements, drag coefficient, SRP coefficient), 6 x 8 */
    public double[][] getTransitionMatrix() {
        return transitionMatrix;
    }
}
