package esa.egos.edds.configuration;

import esa.egos.edds.common.PropertyKeyConstants;

import java.util.Map;
import java.util.Properties;

/**
 * Interface definition for a general configuration class.
 *
 */
public interface ConfigurationInterface {

    /**
     * Returns the requested property as a String
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a String
     */
    public String getProperty(PropertyKeyConstants propertyName);

    /** return properties  
     * @return properties
     */
    public Properties getProperties();
    
    /**
     * Returns the requested property as an integer
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as an integer
     * @throws NumberFormatException
     *             Thrown if the property cannot be parsed as an integer
     */
    public int getIntProperty(PropertyKeyConstants propertyName) throws NumberFormatException;

    /**
     * Returns the requested property as a double
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a double
     * @throws NumberFormatException
     *             Thrown if the property cannot be parsed as a double
     */
    public double getDoubleProperty(PropertyKeyConstants propertyName) throws NumberFormatException;

    /**
     * Checks if a property is available
     * 
     * @param propertyName
     *            name of the property to be checked
     * @return true if the property exists
     */
    public boolean hasProperty(PropertyKeyConstants propertyName);

    /**
     * Returns a map of all PropertyKeyConstants that are for DARC.
     * 
     * @return A map the PropertyKeyConstant objects mapped to the property 
     * value for all properties where the PropertyKeyConstant has the DARC prefix.  
     * Uses case-insensitive matching to the prefix. If there is a default value
     * for a property but that property was not loaded from the configuration or
     * command line it will be returned here.
     */
    public Map<PropertyKeyConstants, String> getAllDarcProperties();

    /**
     * Returns the name of the associated configuration file
     * 
     * @return The name of the configuration properties file associated with
     * this configuration, if any.  If the 
     * configuration was populated directly from a Properties object instead of 
     * from a file, then the returned string will be empty.
     */
    public String getConfigFilename();
    
    /**
     * Add new properties to the existing set
     * 
     * @param newProperties
     *            the properties to be merged in
     */
    public void addProperties(Properties newProperties);
}
