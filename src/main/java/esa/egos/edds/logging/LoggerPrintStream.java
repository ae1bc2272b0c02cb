package esa.egos.edds.logging;

import java.io.PrintStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This extension of {@link PrintStream} logs each invocation of {@code println} and {@code print} with a specified
 * logging level to logger with specified name.
 * <p>
 * This print stream can be used to redirect {@link System#err System.err} or {@link System#out System.out}.
 */
public class LoggerPrintStream extends PrintStream {

    private final Logger logger;

    private final Level level;

    /**
     * <p>
     * Fully qualified class name of logger class.
     * </p>
     */
    private static final String FQCN = LoggerPrintStream.class.getName();

    /**
     * @param category
     *            the category name
     * @param level
     *            the logging level which messages will be written to logger on invocation of {@code println} calls
     */
    public LoggerPrintStream(final String category, final Level level) {
        // Only println(String) and print(String) go to the logger; every other write reaches
        // standard output.
        super(System.out);
        this.logger = Logger.getLogger(category);
        this.level = level;
    }

    /** {@inheritDoc} */
    @Override
    public void println(final String x) {
        // FQCN tells log4j where the logging wrapper ends when it works out location info.
        logger.log(FQCN, level, x, null);
    }

    /** {@inheritDoc} */
    @Override
    public void print(final String s) {
        // Each print call becomes a whole log record; text is not held back until a line end.
        println(s);
    }
}
