/* Stand-in for the STELA engine (not the real one): not modelled here: the tesseral terms add nothing. */
package fr.dordemex.los.stela.elib.business.implementation.earthpotential.tesseral;

import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class TesseralAcc implements IForceModel {

    public TesseralAcc(double integratorStep, int nbIntegrationSteps, int degree) {
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
    }
}
