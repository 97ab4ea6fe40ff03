/*
 * Sets up log4j output and the STELA library for use from Scilab. initLog attaches one appender to
 * the root logger: the Scilab console appender in GUI mode (Scilab mode 2), a plain log4j console
 * appender otherwise. It then passes the verbosity, STELA logging and log file settings to
 * LoggingConfigurator. initStela defines the STELA root and language, then restarts the STELA
 * logger agent while the root logger is held at ERROR.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.celestlab.celestlabx.logging.LoggingConfigurator;
import fr.dordemex.celestlab.celestlabx.logging.ScilabConsoleAppender;
import fr.dordemex.los.stela.commons.logic.log.business.StelaLoggerAgent;
import fr.dordemex.los.stela.commons.logic.log.service.LoggerAgentFactory;
import fr.dordemex.los.stela.commons.logic.log.service.LoggerException;
import fr.dordemex.los.stela.commons.model.Prop;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.scilab.modules.core.Scilab;

public class Initializer {
        
    private static final Logger logger = Logger.getLogger(Initializer.class);
        
    public static void initLog(String verbosity, boolean logStela, String logFile) {
        
        // if in Scilab GUI:
        if (Scilab.getMode()==2) {
            Logger root = Logger.getRootLogger();
            ScilabConsoleAppender appendConsole = ScilabConsoleAppender.getInstance();
            // The Scilab appender is one shared instance, so this check keeps repeated initLog
            // calls from echoing every message twice.
            if (!root.isAttached(appendConsole)) {
                root.addAppender(appendConsole);
            }
        } else {
        	addConsoleAppender();
        }
        
        // Runs after the appender is attached, so any output these settings produce already has a
        // destination.
        LoggingConfigurator.setLogVerbosity(verbosity);
    	LoggingConfigurator.setLogStela(logStela);
    	LoggingConfigurator.setLogFile(logFile);
    }
    
    public static void initStela(String root) throws Exception {
        
        // Avoids a ton of information messages to be printed by the Stela Framework.
        final Level saveLevel = Logger.getRootLogger().getLevel();
    	Logger.getRootLogger().setLevel(Level.ERROR);
		try {
			Prop.defineROOT(root);
			Prop.defineLANG("en");
			InitStelaLogger();
		} finally {
			// Runs in finally, so the caller's root level comes back even when the root path or
			// the logger setup throws.
			Logger.getRootLogger().setLevel(saveLevel);
		}
		
    }
    
    private static void InitStelaLogger() throws LoggerException {
    	try {
			StelaLoggerAgent agent = (StelaLoggerAgent) LoggerAgentFactory.getLoggerAgent();
			// Shutting the agent down first lets initStela be called more than once, re-reading
			// the configuration each time.
			agent.shutdown();
			// Initialisation de l'agent avec la configuration
			agent.init("stela_service_log_config.xml");
			// logger racine
			agent.newLogger("StelaMainLog");
    	} catch(LoggerException e) {
    		logger.error("Cannot initialize STELA logger: "+e.getMessage());
    		// The error is logged and then rethrown, so initStela still fails.
    		throw e;
    	}
    }
    
    /**
     * The pattern prints category, level padded to five characters, then the message, e.g. "a.b.C
     * - WARN : text".
     */
    private static final ConsoleAppender consoleAppender = new ConsoleAppender(new PatternLayout("%c - %-5p: %m%n"));

    private static void addConsoleAppender() {
        // As in GUI mode, repeated calls attach the appender once, so messages are not printed twice.
        if (!Logger.getRootLogger().isAttached(consoleAppender)) {
            Logger.getRootLogger().addAppender(consoleAppender);
        }
    }

}
