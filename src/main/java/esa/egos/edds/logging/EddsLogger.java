/*
 * Wraps a log4j Logger so that every event carries the mission name, and optionally a request id,
 * in the log4j MDC, which is per thread. Each single-level method puts the mission name into the
 * MDC, logs, and then removes it. The overloads that take a requestId set that id, call the
 * matching single-level method, and then put back whatever id the thread had before, or remove it
 * if there was none. The mission name is a static shared by every instance and is filled from the
 * properties when an instance is constructed.
 */
package esa.egos.edds.logging;

import esa.egos.edds.common.PropertyKeyConstants;
import esa.egos.edds.configuration.PropertiesManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * Common logger facade for the EDDS.
 */
public class EddsLogger {

    /**
     * MDC key of the request id.
     */
    public static final String REQUEST_ID = "requestId";

    /**
     * MDC key of the mission name.
     */
    public static final String MISSION_NAME = "missionName";

    /**
     * The common logger.
     */
    private final Logger logger;

    /**
     * Starts empty and is read from the properties only by a constructor that finds it still
     * empty, so in practice the first construction loads it for every later logger.
     */
    private static String missionName = "";

    /**
     * Fully qualified class name of logger class.
     */
    private static final String FQCN = EddsLogger.class.getName();


    /**
     * Constructs EDDS logger for given category name.
     * 
     * @param category
     *            the category name
     */
    public EddsLogger(String category) {
        // log4j returns the same Logger for the same category name, so instances built with one
        // category share its level and appenders.
        logger = Logger.getLogger(category);
        if (missionName.isEmpty()) {
            missionName = PropertiesManager.getProperty(PropertyKeyConstants.MISSION_NAME);
        }
    }

    /**
     * Constructs EDDS logger for given class.
     * 
     * @param cls
     *            the class to use for logger
     */
    public EddsLogger(Class<?> cls) {
        // The class's fully qualified name becomes the category, so log4j's package hierarchy sets
        // the level and appenders for this logger.
        this(cls.getName());
    }

    public void trace(Object message, String requestId) {
        // The previous id is saved so that a call made while another request id is active leaves
        // that outer id in place when it returns.
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        trace(message);
        // The earlier id is put back, or removed when none was set before the call.
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void trace(Object message) {
        // The mission name is in the MDC only while the event is being logged, so a layout can
        // print it with %X{missionName}. The key is removed again straight after the call.
        MDC.put(MISSION_NAME, missionName);
        // Passing FQCN tells log4j to skip this class's frames when it works out the caller, so
        // location fields show the code that called trace and not this wrapper.
        logger.log(FQCN, Level.TRACE, message, null);
        MDC.remove(MISSION_NAME);
    }

    public void trace(Object message, Throwable t) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.TRACE, message, t);
        MDC.remove(MISSION_NAME);
    }

    /**
     * Sets the request id, delegates to trace(message, t), which adds the mission name, then
     * restores the outer id in the same way as the two-argument form.
     */
    public void trace(Object message, String requestId, Throwable t) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        trace(message, t);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    /**
     * Same save, set and restore of the request id, here around warn(message).
     */
    public void warn(Object message, String requestId) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        warn(message);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void warn(Object message, String requestId, Throwable t) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        warn(message, t);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void warn(Object message, Throwable t) {
        MDC.put(MISSION_NAME, missionName);
        // The throwable goes to log4j unchanged, so appenders print its stack trace after the
        // message.
        logger.log(FQCN, Level.WARN, message, t);
        MDC.remove(MISSION_NAME);
    }

    public void warn(Object message) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.WARN, message, null);
        MDC.remove(MISSION_NAME);
    }

    /**
     * Same request-id handling around info(message). No info overload takes a Throwable.
     */
    public void info(Object message, String requestId) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        info(message);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void info(Object message) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.INFO, message, null);
        MDC.remove(MISSION_NAME);
    }

    /**
     * The request id is in the MDC while error(message, t) logs, so the event carries both the
     * mission name and the id.
     */
    public void error(Object message, String requestId, Throwable t) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        error(message, t);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void error(Object message, String requestId) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        error(message);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void error(Object message, Throwable t) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.ERROR, message, t);
        MDC.remove(MISSION_NAME);
    }

    public void error(Object message) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.ERROR, message, null);
        MDC.remove(MISSION_NAME);
    }

    /**
     * Same request-id handling around fatal(message). No fatal overload takes a Throwable.
     */
    public void fatal(Object message, String requestId) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        fatal(message);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void fatal(Object message) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.FATAL, message, null);
        MDC.remove(MISSION_NAME);
    }

    /**
     * Same request-id handling around debug(message).
     */
    public void debug(Object message, String requestId) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        debug(message);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    public void debug(Object message) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.DEBUG, message, null);
        MDC.remove(MISSION_NAME);
    }

    public void debug(Object message, Throwable t) {
        MDC.put(MISSION_NAME, missionName);
        logger.log(FQCN, Level.DEBUG, message, t);
        MDC.remove(MISSION_NAME);
    }

    /**
     * Same pattern around debug(message, t): the outer id is put back, or the key is removed if
     * none was set.
     */
    public void debug(Object message, String requestId, Throwable t) {
        final Object oldId = MDC.get(REQUEST_ID);
        MDC.put(REQUEST_ID, requestId);
        debug(message, t);
        if (oldId != null) {
            MDC.put(REQUEST_ID, oldId);
        } else {
            MDC.remove(REQUEST_ID);
        }
    }

    /**
     * Determine if the current logging level is at DEBUG level or finer.
     * 
     * @return true if the current logging level is at DEBUG level or finer, otherwise false
     */
    public boolean isDebugEnabled() {
        // This asks the log4j logger directly, so callers can skip building costly messages when
        // DEBUG is off.
        return logger.isDebugEnabled();
    }

    /**
     * Determine if the current logging level is at INFO level or finer.
     * 
     * @return true if the current logging level is at INFO level or finer, otherwise false
     */
    public boolean isInfoEnabled() {
        // This checks the level only. It does not touch the MDC.
        return logger.isInfoEnabled();
    }
}
