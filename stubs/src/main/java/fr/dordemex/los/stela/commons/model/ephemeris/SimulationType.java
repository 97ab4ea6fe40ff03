/* Stand-in for the STELA engine (not the real one): the simulation types the library uses. */
package fr.dordemex.los.stela.commons.model.ephemeris;

public enum SimulationType {
    GTO
}
