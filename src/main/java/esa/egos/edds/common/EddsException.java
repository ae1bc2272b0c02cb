package esa.egos.edds.common;

/**
 * Checked exception raised by the components of this library.
 */
public class EddsException extends Exception {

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
    public EddsException(String message) {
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
    public EddsException(String message, Throwable cause) {
        super(message, cause);
    }
}
