/* Stand-in for the STELA engine (not the real one): the owner of a mean-area computation. */
package fr.dordemex.los.stela.slib.gui.business.compute;

public class PerformController {

    private final Object owner;

    public PerformController(Object owner) {
        this.owner = owner;
    }
}
