/* Stand-in for the STELA engine (not the real one): the logger agent's exception. */
package fr.dordemex.los.stela.commons.logic.log.service;

public class LoggerException extends Exception {

    public LoggerException(String message) {
        super(message);
    }
}
