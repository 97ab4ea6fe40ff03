/* Stand-in for the STELA engine (not the real one): gives the one logger agent. */
package fr.dordemex.los.stela.commons.logic.log.service;

import fr.dordemex.los.stela.commons.logic.log.business.StelaLoggerAgent;

public class LoggerAgentFactory {

    private static final StelaLoggerAgent AGENT = new StelaLoggerAgent();

    public static StelaLoggerAgent getLoggerAgent() {
        return AGENT;
    }
}
