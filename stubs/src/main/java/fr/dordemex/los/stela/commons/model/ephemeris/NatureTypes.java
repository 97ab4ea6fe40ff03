/* Stand-in for the STELA engine (not the real one): the element natures the library uses. */
package fr.dordemex.los.stela.commons.model.ephemeris;

public enum NatureTypes {
    MEAN, OSCULATING
}
