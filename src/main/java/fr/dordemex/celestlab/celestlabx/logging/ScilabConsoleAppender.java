/*
 * Log4j appender that prints each formatted event on the Scilab GUI console, kept as one lazily
 * created shared instance. The private constructor sets a pattern layout, and append formats every
 * event through that layout before displaying it, which is why requiresLayout returns true. close
 * has nothing to release.
 */
package fr.dordemex.celestlab.celestlabx.logging;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.scilab.modules.gui.console.ScilabConsole;

/**
 * Appender writing to the Scilab console (Scilab GUI mode)
 */
public class ScilabConsoleAppender extends AppenderSkeleton
{
    /**
     * Created lazily on the first call to getInstance.
     */
    private static ScilabConsoleAppender instance;

    /**
     * Creates the appender on the first call; every later call returns that same object, so all
     * loggers share one layout.
     */
    public static ScilabConsoleAppender getInstance() {
        if (instance == null) {
            instance = new ScilabConsoleAppender();
        }
        return instance;
    }

    private ScilabConsoleAppender() {
        // Same pattern as the console appender of -nw mode
        setLayout(new PatternLayout("%c - %-5p: %m%n"));
    }

    @Override
    protected void append(LoggingEvent event) {
        // The pattern ends in %n, so each event already carries its own line break when it reaches
        // the console.
        ScilabConsole.getConsole().display(getLayout().format(event));
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }

    @Override
    public void close() {
    }
}
