/* Stand-in for the STELA engine (not the real one): the reference frames the library uses. */
package fr.dordemex.los.stela.commons.model.ephemeris;

public enum FrameTypes {
    CIRF
}
