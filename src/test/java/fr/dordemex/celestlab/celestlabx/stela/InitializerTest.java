/*
 * Checks that Initializer.initStela starts the STELA engine from an existing root folder, where an
 * empty temporary folder is enough, and throws LoggerException when the folder does not exist.
 */
package fr.dordemex.celestlab.celestlabx.stela;

import fr.dordemex.los.stela.commons.logic.log.service.LoggerException;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitializerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startsTheEngineFromItsRootFolder() throws Exception {
        Initializer.initStela(folder.getRoot().getPath());
    }

    @Test(expected = LoggerException.class)
    public void refusesAMissingRootFolder() throws Exception {
        Initializer.initStela(new File(folder.getRoot(), "missing").getPath());
    }
}
