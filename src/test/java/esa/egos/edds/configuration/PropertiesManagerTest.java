/*
 * Starts a Spring context from test-context.xml and checks that its placeholders and the static
 * PropertiesManager getters see the same trimmed settings. It also checks that printConfiguration
 * writes the full property set as one log record.
 */
package esa.egos.edds.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import esa.egos.edds.common.PropertyKeyConstants;
import esa.egos.edds.logging.KeptEvents;

/**
 * Tests of PropertiesManager loaded by a Spring context.
 */
public class PropertiesManagerTest {

    /**
     * The context fills placeholders with trimmed values and defaults, and the static getters
     * read the same settings.
     */
    @Test
    public void loadsRuntimeSettingsFromSpring() {
        // The appender is attached before the context starts, so it also receives any records
        // logged while the settings load.
        KeptEvents kept = KeptEvents.on(PropertiesManager.class.getName());
        // The context is closed at the end of this block, yet the static getters below still
        // return the settings it loaded.
        try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("test-context.xml")) {
            assertEquals("hello from TESTMISSION", ctx.getBean("greeting"));
            assertSame(ctx, AppContext.getApplicationContext());
        }

        assertEquals("TESTMISSION", PropertiesManager.getProperty(PropertyKeyConstants.MISSION_NAME));
        assertTrue(PropertiesManager.hasProperty(PropertyKeyConstants.DARC_HOST));
        // 4242 fits in a short, so the same value reads back through every numeric getter.
        assertEquals(4242, PropertiesManager.getShortProperty(PropertyKeyConstants.DARC_PORT));
        assertEquals(4242, PropertiesManager.getIntProperty(PropertyKeyConstants.DARC_PORT));
        assertEquals(4242L, PropertiesManager.getLongProperty(PropertyKeyConstants.DARC_PORT));
        assertEquals(4242.0, PropertiesManager.getDoubleProperty(PropertyKeyConstants.DARC_PORT), 0.0);
        Map<PropertyKeyConstants, String> darc = new HashMap<>();
        darc.put(PropertyKeyConstants.DARC_HOST, "localhost");
        darc.put(PropertyKeyConstants.DARC_PORT, "4242");
        assertEquals(darc, PropertiesManager.getAllDarcProperties());

        PropertiesManager.printConfiguration();
        // One record holds every loaded key, including greeting.text, which is not an enum key.
        // The keys appear in alphabetical order, each on its own "CONFIG - " line. The last event
        // is used because earlier records may come from loading.
        assertEquals("CONFIG - print configuration\nCONFIG - darc.host=localhost\nCONFIG - darc.port=4242\n"
                + "CONFIG - greeting.text=hello\nCONFIG - mission.name=TESTMISSION\n",
                kept.events.get(kept.events.size() - 1).getMessage());
    }
}
