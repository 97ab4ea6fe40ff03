/* Stand-in for the STELA engine (not the real one): not modelled here: the solid tides add nothing. */
package fr.dordemex.los.stela.elib.business.implementation.tide;

import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class SolidTidesAcc implements IForceModel {

    public SolidTidesAcc(boolean sun, boolean moon, IThirdBody sunBody, IThirdBody moonBody) {
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
    }
}
