/* Stand-in for the STELA engine (not the real one): not modelled here: the zonal part of the transition matrix comes from DiffEqTMat's numerical Jacobian. */
package fr.dordemex.los.stela.elib.business.implementation.earthpotential.zonal;

public class ZonalTMat {

    public ZonalTMat(int order) {
    }
}
