package esa.egos.edds.logging;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Test appender that keeps the events logged to one logger, with their MDC and location fixed
 * at the time of logging.
 */
public class KeptEvents extends AppenderSkeleton {

    /**
     * the events kept, oldest first
     */
    public final List<LoggingEvent> events = new ArrayList<>();

    /**
     * Attaches a new appender to the named logger
     * 
     * @param category
     *            the logger's name
     * @return the appender attached
     */
    public static KeptEvents on(String category) {
        KeptEvents appender = new KeptEvents();
        Logger.getLogger(category).addAppender(appender);
        return appender;
    }

    @Override
    protected void append(LoggingEvent event) {
        event.getMDCCopy();
        event.getLocationInformation();
        events.add(event);
    }

    @Override
    public void close() {
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }
}
