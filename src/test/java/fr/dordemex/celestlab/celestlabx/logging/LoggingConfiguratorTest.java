/*
 * Tests the static LoggingConfigurator: verbosity names, a log file that can be moved or stopped,
 * and a switch that silences the STELA engine's loggers. The configurator is global state shared
 * by every test in the JVM, so restore puts back no file, DEBUG and STELA logging after each test.
 */
package fr.dordemex.celestlab.celestlabx.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.dordemex.celestlab.celestlabx.stela.Extrapolation;
import fr.dordemex.celestlab.celestlabx.stela.SimulationParams;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingConfiguratorTest {

    private static final Logger logger = Logger.getLogger(LoggingConfiguratorTest.class);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restore() {
        LoggingConfigurator.setLogFile("");
        LoggingConfigurator.setLogVerbosity("DEBUG");
        LoggingConfigurator.setLogStela(true);
    }

    @Test
    public void setsTheVerbosity() {
        LoggingConfigurator.setLogVerbosity("WARN");
        assertEquals("WARN", LoggingConfigurator.getLogVerbosity());
        assertFalse(logger.isInfoEnabled());
        // A name that is not a log level falls back to DEBUG.
        LoggingConfigurator.setLogVerbosity("verbose");
        assertEquals("DEBUG", LoggingConfigurator.getLogVerbosity());
    }

    @Test
    public void writesSwitchesAndStopsTheLogFile() throws Exception {
        LoggingConfigurator.setLogVerbosity("INFO");
        File first = new File(folder.getRoot(), "first.log");
        // The "logs" folder does not exist yet; setLogFile creates it, since the file is read
        // afterwards.
        File second = new File(folder.getRoot(), "logs/second.log");
        LoggingConfigurator.setLogFile(first.getPath());
        assertEquals(first.getPath(), LoggingConfigurator.getLogFile());
        logger.info("message one");
        LoggingConfigurator.setLogFile(second.getPath());
        logger.info("message two");
        // An empty path stops file logging, so "message three" lands in neither file.
        LoggingConfigurator.setLogFile("");
        logger.info("message three");

        String firstText = new String(Files.readAllBytes(first.toPath()));
        String secondText = new String(Files.readAllBytes(second.toPath()));
        assertTrue(firstText.contains("message one") && !firstText.contains("message two"));
        assertTrue(secondText.contains("message two") && !secondText.contains("message three"));

        // The parent of this path is a plain file, so no log file can be made there and the
        // configurator reports "" as its file.
        File notAFolder = folder.newFile("plain");
        LoggingConfigurator.setLogFile(new File(notAFolder, "third.log").getPath());
        assertEquals("", LoggingConfigurator.getLogFile());
    }

    @Test
    public void switchesTheStelaLogs() {
        LoggingConfigurator.setLogVerbosity("INFO");
        LoggingConfigurator.setLogStela(false);
        assertFalse(LoggingConfigurator.getLogStela());
        // With the switch off, a whole extrapolation at INFO sends no event from any STELA logger.
        assertEquals(0, stelaEventsOfOneRun());
        LoggingConfigurator.setLogStela(true);
        assertTrue(stelaEventsOfOneRun() > 0);
    }

    /** Counts the STELA engine's log events during one extrapolation. */
    private static int stelaEventsOfOneRun() {
        final List<String> names = new ArrayList<String>();
        // Collects the names of STELA loggers that reach the root logger during one run; it needs
        // no layout because it never formats an event.
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                if (event.getLoggerName().startsWith("fr.dordemex.los.stela")) {
                    names.add(event.getLoggerName());
                }
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }

            @Override
            public void close() {
            }
        };
        // Attached to the root logger so that it sees events from every additive logger. The
        // finally block detaches it even when the run throws, so it never leaks into other tests.
        Logger.getRootLogger().addAppender(appender);
        try {
            // A one-hour extrapolation from date 23000 with the shared LEO elements is enough to
            // make the engine log.
            new Extrapolation().run(23000., SimulationParams.LEO, new double[] { 0., 3600. },
                SimulationParams.create(), 0, 67.184, 0.);
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        return names.size();
    }
}
