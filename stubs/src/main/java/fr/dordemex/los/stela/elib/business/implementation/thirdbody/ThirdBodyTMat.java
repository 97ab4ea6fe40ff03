/* Stand-in for the STELA engine (not the real one): not modelled here: the third-body terms add nothing to the transition matrix. */
package fr.dordemex.los.stela.elib.business.implementation.thirdbody;

import fr.dordemex.los.stela.commons.model.thirdbody.IThirdBody;

public class ThirdBodyTMat {

    public ThirdBodyTMat(int order, IThirdBody body) {
    }
}
