/* Stand-in for the STELA engine (not the real one): not modelled here: solar radiation pressure adds nothing to the transition matrix. */
package fr.dordemex.los.stela.elib.business.implementation.solarradiationpressure;

import fr.dordemex.los.stela.commons.model.spaceobject.SpaceObject;
import fr.dordemex.los.stela.elib.business.implementation.thirdbody.sun.model.SunOrbit;

public class SRPTMat {

    public SRPTMat(SpaceObject spaceObject, SunOrbit sun) {
    }
}
