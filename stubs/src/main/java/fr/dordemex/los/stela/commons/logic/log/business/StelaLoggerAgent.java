/*
 * Stand-in for the STELA engine (not the real one): the engine's logger agent. It logs through
 * log4j under the "fr.dordemex.los.stela" logger and needs the engine's root folder to exist.
 */
package fr.dordemex.los.stela.commons.logic.log.business;

import fr.dordemex.los.stela.commons.logic.log.service.LoggerException;
import fr.dordemex.los.stela.commons.model.Prop;

import java.io.File;

import org.apache.log4j.Logger;

public class StelaLoggerAgent {

    private static final Logger logger = Logger.getLogger(StelaLoggerAgent.class);

    private String config;

    public void shutdown() {
        config = null;
    }

    public void init(String config) throws LoggerException {
        File root = new File(Prop.getRoot());
        if (!root.isDirectory()) {
            throw new LoggerException("STELA root folder not found: " + root);
        }
        this.config = new File(root, config).getPath();
    }

    public void newLogger(String name) {
        logger.info(String.format("Logger %s started (configuration %s)", name, config));
    }
}
