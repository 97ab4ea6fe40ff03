/* Stand-in for the STELA engine (not the real one): not modelled here: the apparent acceleration adds nothing. */
package fr.dordemex.los.stela.elib.business.implementation.noninertial;

import fr.dordemex.los.stela.commons.model.ephemeris.FrameTypes;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class ApparentAcc implements IForceModel {

    public ApparentAcc(int quadraturePoints, FrameTypes initFrame, FrameTypes frame, double ttMinusUt1) {
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
    }
}
