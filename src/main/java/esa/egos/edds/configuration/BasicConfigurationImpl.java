package esa.egos.edds.configuration;

import esa.egos.edds.common.PropertyKeyConstants;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Basic implementation of ConfigurationInterface
 * 
 */
public class BasicConfigurationImpl implements ConfigurationInterface {
    /**
     * Name of the configuration properties file setting
     */
    public static final String EDDS_CONFIGURATION_FILE = "EDDS_CONFIGURATION_FILE"; 

    /**
     * the full configuration properties of the entity
     */
    private Properties properties = new Properties();

    /**
     * the configuration file name as given to the constructor
     */
    private String configFileName = "";

    /**
     * The string used to indicate properties that are for DARC external
     */
    private static final String DARC_PREFIX = "DARC_";
 
    /**
     * Constructor for external referenced properties files
     * 
     * @param configFileName
     *            The name of the configuration properties file
     * @throws ConfigurationFileException Problem reading file
     */
    public BasicConfigurationImpl(String configFileName) throws ConfigurationFileException {
        // make sure a filename was provided
        if ((configFileName == null) || (configFileName.isEmpty())) {
            // Checked before Paths.get, so a missing name fails with ConfigurationFileException
            // instead of a NullPointerException or an attempt to open an empty path.
            throw new ConfigurationFileException("Properties filename not specified");
        }
        // open the file and read in the properties
        Path configFile = Paths.get(configFileName);

        // The file must use the XML properties format read by loadFromXML; a plain key=value file
        // is rejected as an IOException and wrapped below.
        try (BufferedInputStream bis = new BufferedInputStream(Files.newInputStream(configFile, StandardOpenOption.READ))) {
            // Set before loading, but if loading fails the constructor throws, so no instance
            // carries a name whose file was not read.
            this.configFileName = configFileName;
            getProperties().loadFromXML(bis);
        } catch (IOException e) {
            // Covers a missing or unreadable file as well as malformed XML content.
            throw new ConfigurationFileException("Unable to read properties file: " + configFileName, e);
        } 
    }

    /**
     * Constructor from an existing set of properties
     */
    public BasicConfigurationImpl(Properties properties) {
    	// The given object is kept, not copied, so later changes by the caller show up here; the
    	// file name stays empty.
    	this.properties = properties;
    }
    
    /**
     * Returns the requested property as an integer
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as an integer
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as an
     *             integer
     */
    @Override
    public int getIntProperty(PropertyKeyConstants propertyName) throws NumberFormatException {
        String propertyString = getProperty(propertyName);
        // Values are not trimmed here, so " 42" fails; a missing key with no default reaches
        // parseInt as null and also throws NumberFormatException.
        return Integer.parseInt(propertyString);
    }

    /**
     * Returns the requested property as a double
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a double
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as a
     *             double
     */
    @Override
    public double getDoubleProperty(PropertyKeyConstants propertyName) throws NumberFormatException {
        String propertyString = getProperty(propertyName);
        // parseDouble accepts surrounding whitespace, but a missing key with no default passes
        // null and throws NullPointerException.
        return Double.parseDouble(propertyString);
    }

    /**
     * Returns the requested property as a String
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a String
     */
    @Override
    public String getProperty(PropertyKeyConstants propertyName) {
        // The default is used only when the key is absent; a key present with an empty value
        // returns the empty string.
        return getProperties().getProperty(propertyName.key(), propertyName.getDefaultValue());
    }

    /**
     * Checks if a property is available
     * 
     * @param propertyName
     *            name of the property to be checked
     * @return true if the property exists
     */
    @Override
    public boolean hasProperty(PropertyKeyConstants propertyName) {
        // Defaults are not counted, so this can be false while getProperty still returns the
        // default value.
        return getProperties().containsKey(propertyName.key());
    }

    /**
     * 
     * @param properties 
     * 			set new properties
     */
    public void setProperties(Properties properties) {
		this.properties = properties;
	}
    
    /**
     * 
     * @return Properties 
     * 			the current properties
     */
    @Override
    public Properties getProperties() {
		// Returns the live object; changes made through it affect this configuration.
		return properties;
	}

    /**
     * Returns a map of all PropertyKeyConstants that are for DARC.
     * 
     * @return A map of all PropertyKeyConstants that have the DARC_ prefix.  
     * Uses case-insensitive matching to the prefix.
     */
    @Override
    public Map<PropertyKeyConstants, String> getAllDarcProperties() {
        Map<PropertyKeyConstants, String> darcProperties = new HashMap<>();
        PropertyKeyConstants[] allProperties = PropertyKeyConstants.values();
        for (int i = 0; i < allProperties.length; i++) {
            PropertyKeyConstants darcKey = allProperties[i];
            final String enumName = darcKey.name();
            // Matches on the enum constant name, not on its key; the strict length check skips a
            // constant named exactly DARC_.
            if ((enumName.length() > DARC_PREFIX.length()) && 
            	(enumName.substring(0, DARC_PREFIX.length()).equalsIgnoreCase(DARC_PREFIX))) {
        	    // Defaults are included, and a value may be null when there is neither a setting
        	    // nor a default.
        	    final String value = getProperty(darcKey);
        	    darcProperties.put(darcKey, value);
            }
        }
        return darcProperties;
    }

    /**
     * Returns the name of the associated configuration file.
     * 
     * @return The name of the configuration properties file associated with
     * this configuration, as given to the constructor.  If the 
     * configuration was populated directly from a Properties object instead of 
     * from a file, then the returned string will be empty.
     */
    @Override
    public String getConfigFilename() {
        return configFileName;
    }
    
    /**
     * Add new properties to the existing set
     * 
     * @param newProperties
     *            the properties to be merged in
     */
    @Override
    public void addProperties(Properties newProperties){
    	Enumeration<Object> keys= newProperties.keys();
    	while(keys.hasMoreElements()){
    		// Every key must be a String or the cast throws ClassCastException; existing keys are
    		// overwritten by the new values.
    		String key= (String)keys.nextElement();
    		getProperties().put(key, newProperties.get(key));
    	}
    }
}
