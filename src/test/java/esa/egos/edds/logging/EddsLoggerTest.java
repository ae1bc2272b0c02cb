package esa.egos.edds.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.apache.log4j.MDC;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;

import esa.egos.edds.configuration.PropertiesManager;

/**
 * Tests of EddsLogger: the request id and mission name carried in the MDC.
 */
public class EddsLoggerTest {

    /**
     * Leaves no request id behind for other tests.
     */
    @After
    public void clearMdc() {
        MDC.remove(EddsLogger.REQUEST_ID);
    }

    /**
     * A record carries the request id and the mission name; afterwards the id
     * is removed, or the outer one put back.
     */
    @Test
    public void logsRequestIdAndMissionNameInMdc() {
        Properties props = new Properties();
        props.setProperty("mission.name", "TESTMISSION");
        PropertiesManager.setNewProperties(props);
        KeptEvents kept = KeptEvents.on("edds.test");
        EddsLogger log = new EddsLogger("edds.test");

        log.info("outer", "R1");
        LoggingEvent event = kept.events.get(0);
        assertEquals("outer", event.getMessage());
        assertEquals("R1", event.getMDC(EddsLogger.REQUEST_ID));
        assertEquals("TESTMISSION", event.getMDC(EddsLogger.MISSION_NAME));
        assertNull(MDC.get(EddsLogger.MISSION_NAME));
        assertNull(MDC.get(EddsLogger.REQUEST_ID));

        MDC.put(EddsLogger.REQUEST_ID, "R1");
        log.warn("inner", "R2");
        assertEquals("R2", kept.events.get(1).getMDC(EddsLogger.REQUEST_ID));
        assertEquals("R1", MDC.get(EddsLogger.REQUEST_ID));
    }
}
