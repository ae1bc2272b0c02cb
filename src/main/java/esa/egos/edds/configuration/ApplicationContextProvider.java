/*
 * Forwards the Spring application context, which Spring supplies through the
 * ApplicationContextAware callback, to a static setter on AppContext.
 */
package esa.egos.edds.configuration;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring calls this callback only on instances it manages as beans, so this class must be
 * registered as a bean.
 */
public class ApplicationContextProvider implements ApplicationContextAware {
    /**
     * Hands the Spring application context over to AppContext
     */
    public void setApplicationContext(ApplicationContext ctx) throws BeansException {
        AppContext.setApplicationContext(ctx);
    }
}
