/* Stand-in for the STELA engine (not the real one): not modelled here, the Moon's orbit is not computed. */
package fr.dordemex.los.stela.elib.business.implementation.thirdbody.moon.model;

import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;

public class MoonOrbit implements IThirdBody {

    public MoonOrbit(double ttMinusUt1) {
    }
}
