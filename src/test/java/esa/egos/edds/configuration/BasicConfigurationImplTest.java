/*
 * Checks BasicConfigurationImpl built in two ways: from an XML properties file on disk and from an
 * in-memory Properties set. The tests cover typed getters, fallback to the enum defaults, the
 * difference between a value that is set and one that is defaulted, merging of added properties,
 * and the DARC-only map. Each test builds its own instance, so no state is shared.
 */
package esa.egos.edds.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import esa.egos.edds.common.PropertyKeyConstants;

/**
 * Tests of BasicConfigurationImpl read from a file and from a Properties set.
 */
public class BasicConfigurationImplTest {

    /**
     * Folder for the configuration files
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Values, defaults and the file name from an XML properties file; bad names fail.
     */
    @Test
    public void readsXmlPropertiesFile() throws Exception {
        // storeToXML writes the java.util.Properties XML format, which the path constructor is
        // expected to read.
        Properties props = new Properties();
        props.setProperty("mission.name", "MISSION");
        props.setProperty("darc.port", "42");
        File file = folder.newFile("config.xml");
        try (OutputStream out = new FileOutputStream(file)) {
            props.storeToXML(out, null);
        }

        BasicConfigurationImpl config = new BasicConfigurationImpl(file.getPath());
        assertEquals("MISSION", config.getProperty(PropertyKeyConstants.MISSION_NAME));
        assertEquals(42, config.getIntProperty(PropertyKeyConstants.DARC_PORT));
        // "42" parses exactly to 42.0, so a zero tolerance is enough.
        assertEquals(42.0, config.getDoubleProperty(PropertyKeyConstants.DARC_PORT), 0.0);
        // darc.host is absent from the file, so the enum default "localhost" is returned.
        assertEquals("localhost", config.getProperty(PropertyKeyConstants.DARC_HOST));
        assertTrue(config.hasProperty(PropertyKeyConstants.DARC_PORT));
        // hasProperty reports only keys that are actually set. A key that only has a default still
        // gives false.
        assertFalse(config.hasProperty(PropertyKeyConstants.DARC_HOST));
        assertEquals(file.getPath(), config.getConfigFilename());

        // An empty file name fails with the checked ConfigurationFileException.
        assertThrows(ConfigurationFileException.class, () -> new BasicConfigurationImpl(""));
        String missing = new File(folder.getRoot(), "missing.xml").getPath();
        // A name that points to no file fails with the same exception type.
        assertThrows(ConfigurationFileException.class, () -> new BasicConfigurationImpl(missing));
    }

    /**
     * addProperties adds new keys and replaces existing ones.
     */
    @Test
    public void mergesAddedProperties() {
        Properties props = new Properties();
        props.setProperty("mission.name", "OLD");
        BasicConfigurationImpl config = new BasicConfigurationImpl(props);
        Properties more = new Properties();
        more.setProperty("mission.name", "NEW");
        more.setProperty("darc.host", "darc.example");
        // A key already present, mission.name, is overwritten by the later set, and a new key,
        // darc.host, is added.
        config.addProperties(more);

        assertEquals("NEW", config.getProperty(PropertyKeyConstants.MISSION_NAME));
        assertEquals("darc.example", config.getProperty(PropertyKeyConstants.DARC_HOST));
        // A configuration built from a Properties set has no file, and its file name reads as "".
        assertEquals("", config.getConfigFilename());
    }

    /**
     * The DARC map holds the DARC constants only, with value or default.
     */
    @Test
    public void collectsDarcProperties() {
        Properties props = new Properties();
        props.setProperty("darc.port", "7000");
        props.setProperty("mission.name", "MISSION");
        Map<PropertyKeyConstants, String> expected = new HashMap<>();
        expected.put(PropertyKeyConstants.DARC_HOST, "localhost");
        expected.put(PropertyKeyConstants.DARC_PORT, "7000");

        // DARC_HOST appears with its default even though it is unset, and MISSION_NAME is left out
        // because it is not a DARC_ constant.
        assertEquals(expected, new BasicConfigurationImpl(props).getAllDarcProperties());
    }
}
