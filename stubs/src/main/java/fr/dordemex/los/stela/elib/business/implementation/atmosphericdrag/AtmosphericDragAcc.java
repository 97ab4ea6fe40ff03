/*
 * Stand-in for the STELA engine (not the real one): drag as a decay of the semi-major axis only,
 * da/dt = -Cd A/m rho(h) sqrt(MU a) below the altitude limit.
 */
package fr.dordemex.los.stela.elib.business.implementation.atmosphericdrag;

import fr.dordemex.los.stela.commons.model.PhysicalConstants;
import fr.dordemex.los.stela.commons.model.spaceobject.SpaceObject;
import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;
import fr.dordemex.los.stela.elib.business.implementation.atmosmodel.msis00.MSIS00Adapter;
import fr.dordemex.los.stela.elib.business.implementation.diffeq.IForceModel;

public class AtmosphericDragAcc implements IForceModel {

    private final SpaceObject spaceObject;
    private final MSIS00Adapter atmosphere;
    /** Altitude limit (m). */
    private final double zLimit;

    public AtmosphericDragAcc(SpaceObject spaceObject, int quadraturePoints, MSIS00Adapter atmosphere,
        String solarActivity, double zLimit, IThirdBody sun, IThirdBody moon) {
        this.spaceObject = spaceObject;
        this.atmosphere = atmosphere;
        this.zLimit = zLimit;
    }

    @Override
    public void addRates(double[] el, double[] dEl) {
        dEl[0] += spaceObject.getDragCoef() * getRatesPerCoef(el);
    }

    /** @return da/dt for a drag coefficient of 1 (drag is linear in its coefficient) */
    public double getRatesPerCoef(double[] el) {
        double h = el[0] - PhysicalConstants.EARTH_RADIUS;
        if (h >= zLimit) {
            return 0.;
        }
        return -spaceObject.getDragArea() / spaceObject.getMass() * atmosphere.getDensity(h)
            * Math.sqrt(PhysicalConstants.MU * el[0]);
    }
}
