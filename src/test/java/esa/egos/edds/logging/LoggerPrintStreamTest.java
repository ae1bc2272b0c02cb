/*
 * Checks that LoggerPrintStream turns each print and println call into one record at the level it
 * was given, on the logger it was given, located at the calling class.
 */
package esa.egos.edds.logging;

import static org.junit.Assert.assertEquals;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * Tests of LoggerPrintStream.
 */
public class LoggerPrintStreamTest {

    /**
     * println and print each log one record at the given level, located at the caller.
     */
    @Test
    public void logsEachCallWithCallerLocation() {
        KeptEvents kept = KeptEvents.on("stream.test");
        LoggerPrintStream stream = new LoggerPrintStream("stream.test", Level.WARN);
        stream.println("first");
        stream.print("second");

        assertEquals(2, kept.events.size());
        for (LoggingEvent event : kept.events) {
            assertEquals(Level.WARN, event.getLevel());
            assertEquals("stream.test", event.getLoggerName());
            // The location is the test class, not LoggerPrintStream, and KeptEvents fixes it when
            // the record arrives.
            assertEquals(LoggerPrintStreamTest.class.getName(), event.getLocationInformation().getClassName());
        }
        // print without a line end still produces its own record, whose message is exactly the
        // text passed.
        assertEquals("second", kept.events.get(1).getMessage());
    }
}
