/* Stand-in for the STELA engine (not the real one): not modelled here: solar radiation pressure adds nothing. */
package fr.dordemex.los.stela.elib.business.implementation.solarradiationpressure;

import fr.dordemex.los.stela.commons.model.spaceobject.SpaceObject;
import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class SRPAcc implements IForceModel {

    public SRPAcc(SpaceObject spaceObject, int quadraturePoints, Boolean eclipses, IThirdBody sun) {
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
    }
}
