/* Stand-in for the STELA engine (not the real one): progress reports of a simulation. */
package fr.dordemex.los.stela.elib.business.framework.simulation;

public interface IExtrapolationFeedback {

    void sendProgress(int progress);

    void simulationUpdatedForGUI();
}
