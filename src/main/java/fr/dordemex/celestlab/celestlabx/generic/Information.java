package fr.dordemex.celestlab.celestlabx.generic;

/**
 * Container encapsulating the status returned by a computation run, along with message informing on the processing, plus
 * additional information (\" execution logs \" as a list of strings per element).
 */
public class Information
{
    private int _status;

    private String _msg;

    private String[] _info;

    /**
     * Default constructor
     */
    public Information() {
        _status = 0;
        _msg = "";
        _info = new String[] {};
    }

    /**
     * Constructor with status and message (no additional information)
     * 
     * @param status
     *            the status
     * @param msg
     *            the message
     */
    public Information(int status, String msg) {
        _status = status;
        // A null msg throws NullPointerException here, so callers must pass a non-null message,
        // even an empty one.
        _msg = new String(msg);
        _info = new String[] {};
    }

    /**
     * Constructor with status, message and additional information
     * 
     * @param status
     *            the status
     * @param msg
     *            the message
     * @param info
     *            the additional information
     */
    public Information(int status, String msg, String[] info) {
        _status = status;
        _msg = new String(msg);
        // The array is cloned, so later changes to the caller's array do not alter this object. A
        // null info throws NullPointerException.
        _info = info.clone();
    }

    /**
     * Get the status
     * 
     * @return the status
     */
    public int getStatus() {
        return _status;
    }

    /**
     * Get the message
     * 
     * @return the message
     */
    public String getMessage() {
        return new String(_msg);
    }

    /**
     * Get the additional information
     * 
     * @return the additional information
     */
    public String[] getInfo() {
        // A copy is returned, so callers cannot change the stored array through this getter.
        return _info.clone();
    }
}
