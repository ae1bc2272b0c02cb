package esa.egos.edds.configuration;

import org.springframework.context.ApplicationContext;

/**
 * Static holder of the Spring application context, set by ApplicationContextProvider.
 */
public final class AppContext {

    /**
     * the Spring application context, null until it is set
     */
    private static ApplicationContext ctx;

    /**
     * Private Constructor
     */
    private AppContext() {
    }

    /**
     * Keeps the Spring application context
     * 
     * @param applicationContext
     *            the context to keep
     */
    public static void setApplicationContext(ApplicationContext applicationContext) {
        ctx = applicationContext;
    }

    /**
     * Returns the Spring application context
     * 
     * @return the context kept, or null if none was set
     */
    public static ApplicationContext getApplicationContext() {
        return ctx;
    }
}
