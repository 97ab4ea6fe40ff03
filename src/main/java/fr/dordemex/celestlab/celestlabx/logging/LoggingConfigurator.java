package fr.dordemex.celestlab.celestlabx.logging;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Logging configuration
 */
public class LoggingConfigurator
{
    private static final Logger logger = Logger.getLogger(LoggingConfigurator.class);

    /**
     * Created lazily on the first call to getInstance.
     */
    private static LoggingConfigurator instance;

    /**
     * Set to true to enable STELA logs.
     */
    private boolean logStela = false;

    FileAppender logFileAppender = new FileAppender();

    public static LoggingConfigurator getInstance() {
        if (instance == null) {
            instance = new LoggingConfigurator();
        }
        return instance;
    }

    private LoggingConfigurator() {
    }

    /**
     * Set the log verbosity
     * 
     * @param verbosity
     */
    public static void setLogVerbosity(String verbosity) {
        // Level.toLevel falls back to DEBUG for a name it does not recognise, so a misspelt
        // verbosity turns on debug output.
        getInstance().setLogLevel(Level.toLevel(verbosity));
    }

    /**
     * Get the log verbosity
     * 
     * @return
     */
    public static String getLogVerbosity() {
        return getInstance().getLogLevel().toString();
    }

    /**
     * Get the setting of the STELA logging
     */
    static public boolean getLogStela() {
        return getInstance().logStela;
    }

    /**
     * Enable/disable the STELA logging
     */
    static public void setLogStela(boolean logStela) {
        // This is logged before the flag changes, and only at debug level.
        logger.debug(logStela ? "Enable STELA logs" : "Disable STELA logs");
        getInstance().logStela = logStela;
        Logger.getLogger("fr.dordemex.los.stela").setLevel(logStela ? null : Level.OFF);
    }

    /**
     * Set the log file (a null or empty path disables logging to file)
     */
    public static void setLogFile(String path) {
        // A null path and an empty path both disable file logging.
        if (path != null && !path.isEmpty()) {
            getInstance().enableLogFile(path);
        } else {
            getInstance().disableLogFile();
        }
    }

    /**
     * Get the path of the log file or an empty string if no log file appender is set.
     */
    public static String getLogFile() {
        return getInstance().getLogFilePath();
    }

    /**
     * Set the log verbosity
     * 
     * @param level
     */
    void setLogLevel(Level level) {
        Logger root = Logger.getRootLogger();
        root.setLevel(level);
        logger.debug(String.format("Set log verbosity to %s", level.toString()));
    }

    /**
     * Get the log verbosity
     * 
     * @return
     */
    Level getLogLevel() {
        Logger root = Logger.getRootLogger();
        return root.getLevel();
    }

    /**
     * Enable logging to file.
     * 
     * After calling this method you can check if the log file has been created by getting the log file path using
     * LoggingConfigurator.getLogFile().
     * 
     * @param path
     *            Path of the log file.
     */
    void enableLogFile(String path) {
        logger.debug(String.format("Enable logging to file: %s", path));
        Logger root = Logger.getRootLogger();
        // The previous appender is detached first, so switching files never leaves two appenders
        // writing.
        if (root.isAttached(logFileAppender)) {
            root.removeAppender(logFileAppender);
            logFileAppender.close();
        }
        // It is cleared before creation, so a failed creation leaves getLogFile returning "". That
        // is how callers detect the failure.
        logFileAppender = null;
        try {
            PatternLayout layout = new PatternLayout("%d - %c - %-5p: %m%n");
            logFileAppender = new FileAppender(layout, path);
            root.addAppender(logFileAppender);
        } catch (Exception e) {
            // The failure is logged, not thrown. Callers check getLogFile instead.
            logger.error(String.format("Cannot create log file %s: %s", path, e.getMessage()));
        }
    }

    /**
     * Disable logging to file.
     * 
     * The log file will not be updated.
     */
    void disableLogFile() {
        logger.debug("Disable logging to file");
        Logger root = Logger.getRootLogger();
        if (root.isAttached(logFileAppender)) {
            // The reference is dropped after removal, so getLogFile reports no path after disabling.
            root.removeAppender(logFileAppender);
            logFileAppender.close();
            logFileAppender = null;
        }
    }

    /**
     * Get the log file path (or an empty string if no log file appender is set)
     * 
     * @return the log file or an empty string if no log file appender is set
     */
    String getLogFilePath() {
        if (logFileAppender != null) {
            return logFileAppender.getFile();
        } else {
            return "";
        }
    }
}
