/* Stand-in for the STELA engine (not the real one): builds a GTO simulation. */
package fr.dordemex.los.stela.etoo.business.implementation.simulation.gtosimulation;

public class GTOSimulationBuilder {

    public GTOSimulation buildSimulation() {
        return new GTOSimulation();
    }
}
