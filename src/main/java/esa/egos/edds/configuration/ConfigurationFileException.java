package esa.egos.edds.configuration;

import esa.egos.edds.common.EddsException;

/**
 * Raised when a configuration properties file cannot be named or read.
 */
public class ConfigurationFileException extends EddsException {

    /**
     * Serial version
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param message
     *            the description of the problem
     */
    public ConfigurationFileException(String message) {
        super(message);
    }

    /**
     * Constructor
     * 
     * @param message
     *            the description of the problem
     * @param cause
     *            the exception that caused the problem
     */
    public ConfigurationFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
