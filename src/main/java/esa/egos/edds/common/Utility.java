package esa.egos.edds.common;

/**
 * Common helper methods.
 */
public final class Utility {

    /**
     * Private Constructor
     */
    private Utility() {
    }

    /**
     * Returns the extension of a file name
     * 
     * @param fileName
     *            the name of the file
     * @return the text after the last dot, or an empty string if there is no dot
     */
    public static String getFilenameExtension(String fileName) {
        int dotPos = fileName.lastIndexOf('.');
        return (dotPos < 0) ? "" : fileName.substring(dotPos + 1);
    }
}
