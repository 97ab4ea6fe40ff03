/* Stand-in for the STELA engine (not the real one): the engine's checked exception. */
package fr.dordemex.los.stela.commons.logic.exception;

public class CommonException extends Exception {

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
