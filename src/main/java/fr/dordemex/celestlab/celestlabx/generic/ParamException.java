package fr.dordemex.celestlab.celestlabx.generic;

/**
 * Exception for invalid parameters access
 */
public class ParamException extends Exception
{
    /**
     * Generation of a new exception
     * 
     * @param name
     *            Parameter name
     * @param reason
     *            exception message
     */
    public ParamException(String name, String reason) {
        // The message names the parameter first, e.g. "Parameter step: not found or wrong type".
        super(String.format("Parameter %s: %s", name, reason));
    }
}
