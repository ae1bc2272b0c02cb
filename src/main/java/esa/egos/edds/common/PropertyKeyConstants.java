package esa.egos.edds.common;

/**
 * The keys of the configuration properties, each with its default value.
 * Constants whose names start with DARC_ are the settings for DARC.
 */
public enum PropertyKeyConstants {

    /**
     * Name of the mission, put in the logging context
     */
    MISSION_NAME("mission.name", ""),

    /**
     * Host of DARC
     */
    DARC_HOST("darc.host", "localhost"),

    /**
     * Port of DARC, with no default
     */
    DARC_PORT("darc.port", null);

    /**
     * the key of the property in a properties file
     */
    private final String key;

    /**
     * the value used when the property is not set, may be null
     */
    private final String defaultValue;

    /**
     * Constructor
     * 
     * @param key
     *            the key of the property in a properties file
     * @param defaultValue
     *            the value used when the property is not set
     */
    PropertyKeyConstants(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the key of the property
     * 
     * @return the key of the property in a properties file
     */
    public String key() {
        return key;
    }

    /**
     * Returns the default value of the property
     * 
     * @return the value used when the property is not set, or null if there is none
     */
    public String getDefaultValue() {
        return defaultValue;
    }
}
