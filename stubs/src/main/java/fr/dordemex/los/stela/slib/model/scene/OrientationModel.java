/* Stand-in for the STELA engine (not the real one): how the drag direction moves over the shapes. */
package fr.dordemex.los.stela.slib.model.scene;

public enum OrientationModel {
    /** Along the drag direction. */
    FIXD_MODEL,
    /** The drag direction turned about the spin axis. */
    SPIN_MODEL,
    /** Directions spread evenly over the sphere. */
    RAND_MODEL
}
