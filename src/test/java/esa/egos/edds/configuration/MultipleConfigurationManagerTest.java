/*
 * Exercises the MultipleConfigurationManager singleton. Each XML file in a folder becomes a
 * configuration named after the file without its extension. The test checks lookups by name, the
 * default used for an unknown name, and the errors for a missing value, a duplicate name and a
 * path that is not a folder. Because the instance is shared, it is cleared before use.
 */
package esa.egos.edds.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import esa.egos.edds.common.EddsException;
import esa.egos.edds.common.PropertyKeyConstants;

/**
 * Tests of MultipleConfigurationManager: named configurations imported from a folder.
 */
public class MultipleConfigurationManagerTest {

    /**
     * Folder of configuration files
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes an XML properties file with one darc.port value
     */
    private void writeConfig(String fileName, String port) throws Exception {
        Properties props = new Properties();
        props.setProperty("darc.port", port);
        // TemporaryFolder.newFile throws if the file already exists, so each name can be written
        // only once per test.
        try (OutputStream out = new FileOutputStream(folder.newFile(fileName))) {
            props.storeToXML(out, null);
        }
    }

    /**
     * Imports the XML files of a folder by name and reads them; unknown names, duplicate names
     * and a path that is no folder are handled.
     */
    @Test
    public void importsNamedConfigurations() throws Exception {
        writeConfig("alpha.xml", "1001");
        writeConfig("beta.xml", "2002");
        // notes.txt is not an XML file, so the import skips it (see the null check below).
        folder.newFile("notes.txt");
        MultipleConfigurationManager manager = MultipleConfigurationManager.getInstance();
        // Configurations left by earlier use of the singleton would otherwise make "alpha" a
        // duplicate.
        manager.clear();

        manager.importConfigFiles(folder.getRoot().getPath());
        assertEquals("1001", manager.getProperty("alpha", PropertyKeyConstants.DARC_PORT));
        assertEquals(2002, manager.getIntProperty("beta", PropertyKeyConstants.DARC_PORT));
        assertEquals(1001L, manager.getLongProperty("alpha", PropertyKeyConstants.DARC_PORT));
        assertEquals(2002.0, manager.getDoubleProperty("beta", PropertyKeyConstants.DARC_PORT), 0.0);
        assertNull(manager.getConfiguration("notes"));
        // "gamma" was never imported, yet a key with a default still returns that default.
        assertEquals("localhost", manager.getProperty("gamma", PropertyKeyConstants.DARC_HOST));

        // DARC_PORT has no default, so an unknown name with that key throws.
        assertEquals("The configuration does not exist for gamma", assertThrows(EddsException.class,
                () -> manager.getProperty("gamma", PropertyKeyConstants.DARC_PORT)).getMessage());
        // The name already registered by the import is refused.
        assertEquals("alpha name conflicts with an existing key", assertThrows(EddsException.class,
                () -> manager.addConfiguration("alpha", new Properties())).getMessage());
        String notAFolder = new File(folder.getRoot(), "notes.txt").getPath();
        // A file path is rejected with its path in the message.
        assertEquals(notAFolder + " is not a directory.", assertThrows(EddsException.class,
                () -> manager.importConfigFiles(notAFolder)).getMessage());
    }
}
