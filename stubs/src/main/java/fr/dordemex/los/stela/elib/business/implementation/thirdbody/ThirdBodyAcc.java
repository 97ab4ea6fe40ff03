/* Stand-in for the STELA engine (not the real one): not modelled here: the third-body terms add nothing. */
package fr.dordemex.los.stela.elib.business.implementation.thirdbody;

import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class ThirdBodyAcc implements IForceModel {

    public ThirdBodyAcc(int degree, IThirdBody body) {
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
    }
}
