/* Stand-in for the STELA engine (not the real one): not modelled here, the Sun's orbit is not computed. */
package fr.dordemex.los.stela.elib.business.implementation.thirdbody.sun.model;

import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;

public class SunOrbit implements IThirdBody {

    public SunOrbit(double ttMinusUt1) {
    }
}
