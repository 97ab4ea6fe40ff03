/*
 * Receives STELA extrapolation progress through IExtrapolationFeedback and logs it at info level
 * only when the percentage is a multiple of five; GUI update notices do nothing.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.los.stela.elib.business.framework.simulation.IExtrapolationFeedback;

import org.apache.log4j.Logger;

/**
 * Feedback of the progress of the extrapolate function.
 * 
 */
public class ExtrapolationFeedback implements IExtrapolationFeedback
{
    private static final Logger logger = Logger.getLogger(ExtrapolationFeedback.class);

    ExtrapolationFeedback() {
    }

    @Override
    public void sendProgress(int progress) {
        // We display progress every 5 percent.
        if (progress % 5 == 0) {
            // For example, progress 10 logs "Extrapolation: 10% done", because %% prints a literal
            // percent sign.
            logger.info(String.format("Extrapolation: %s%% done", progress));
        }
    }

    @Override
    public void simulationUpdatedForGUI() {
    }

}
