package esa.egos.edds.configuration;

import esa.egos.edds.common.PropertyKeyConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.camel.spring.spi.BridgePropertyPlaceholderConfigurer;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * This class manages the configuration values. Runtime configuration variables 
 * are specified using properties files, which are processed by Spring and
 * kept in a static set of properties.
 */
public class PropertiesManager extends BridgePropertyPlaceholderConfigurer {

    /**
     * Runtime Properties
     */
    private static Properties properties = new Properties();

    /**
     * Instance of the logger
     */
    private static Logger logger = Logger.getLogger(PropertiesManager.class.getName());

    /**
     * The string used to indicate properties that are for DARC external
     */
    private static final String DARC_PREFIX = "DARC_";

    /**
     * Stores the properties, trims their values and fills in defaults for
     * missing ones. After that super.processProperties is called to replace
     * the properties in the file being processed.
     * 
     */

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) throws BeansException {

        // Replace runtime Properties to ensure there are properties to
        // return by getProperty().
        properties = props;

        // Trim all the values (remove whitespace around values)
        for (Map.Entry<Object, Object> property : properties.entrySet()) {
            // props becomes the shared static set, so with several such beans the last one
            // processed wins; every value must be a String or the cast throws ClassCastException.
            property.setValue(((String) property.getValue()).trim());
        }

        // Set the default values for the properties
        for (PropertyKeyConstants property : PropertyKeyConstants.values()) {
            // Defaults are filled in before super.processProperties so placeholders for unset keys
            // resolve to them; null or empty defaults are not added, and keys present with an
            // empty value keep it.
            if (!properties.containsKey(property.key()) && property.getDefaultValue() != null
                    && !property.getDefaultValue().isEmpty()) {
                properties.put(property.key(), property.getDefaultValue());
                logger.debug("Property: " + property.key() + " not set. Using default: " + property.getDefaultValue());
            }
        }

        // Use super to blind replace the properties in context xml file
        super.processProperties(beanFactory, properties);

    }

    /**
     * Returns the requested property as a String
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a String
     */
    @Deprecated
    public static String getProperty(PropertyKeyConstants propertyName) {
        // Trims again because sets given through setNewProperties or addProperties skip the
        // trimming in processProperties; with neither a value nor a default, trim throws
        // NullPointerException.
        return properties.getProperty(propertyName.key(), propertyName.getDefaultValue()).trim();
    }

    /**
     * Checks if a property is available
     * 
     * @param propertyName
     *            name of the property to be checked
     * @return true if the property exists
     */
    @Deprecated
    public static boolean hasProperty(PropertyKeyConstants propertyName) {
        // True for keys filled from non-empty defaults in processProperties; before that runs the
        // set is empty.
        return properties.containsKey(propertyName.key());
    }

    /**
     * Returns the requested property as a short
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a short
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as a
     *             short
     */
    @Deprecated
    public static short getShortProperty(PropertyKeyConstants propertyName) throws NumberFormatException {
        String propertyString = getProperty(propertyName);
        // The range is -32768 to 32767, so "40000" throws NumberFormatException.
        return Short.parseShort(propertyString);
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
    @Deprecated
    public static int getIntProperty(PropertyKeyConstants propertyName) throws NumberFormatException {
        String propertyString = getProperty(propertyName);
        // getProperty trims, so " 42 " parses as 42.
        return Integer.parseInt(propertyString);
    }

    /**
     * Returns the requested property as an long
     * 
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as an long
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as an
     *             long
     */
    @Deprecated
    public static long getLongProperty(PropertyKeyConstants propertyName) throws NumberFormatException {
        String propertyString = getProperty(propertyName);
        return Long.parseLong(propertyString);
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
    @Deprecated
    public static double getDoubleProperty(PropertyKeyConstants propertyName) throws NumberFormatException {
        String propertyString = getProperty(propertyName);
        return Double.parseDouble(propertyString);
    }

    /**
     * Print out the service configuration
     */
    public static void printConfiguration() {

        StringBuilder builder = new StringBuilder();
        builder.append("CONFIG - print configuration");
        builder.append("\n");

        // Get configuration properties
        Enumeration<Object> keys = PropertiesManager.getProperties().keys();
        // Keys are sorted so the output order is stable between runs; a non-String key would throw
        // ClassCastException.
        List<String> orderedList = new ArrayList<String>();
        while (keys.hasMoreElements()) {
            orderedList.add((String) keys.nextElement());
        }
        Collections.sort(orderedList);
        Iterator<String> it = orderedList.iterator();

        while (it.hasNext()) {
            String key = it.next();
            // Properties.getProperty returns null for non-String values, which then prints as
            // "null".
            builder.append("CONFIG - " + key + "=" + PropertiesManager.getProperties().getProperty(key));
            builder.append("\n");
        }

        logger.info(builder.toString());

    }

    /**
     * set properties used by the context
     * @param props
     *             set properties
     */
	
	public static void setNewProperties(Properties props){
		// Replaces the set used by every static getter; values are not trimmed and defaults are
		// not filled in.
		properties= props;
	}
	
	/** return properties used by the context*/
	public static Properties getProperties(){
		// Returns the live static set; changes through it are seen by all callers.
		return properties;
	}
	
    /**
     * Returns a map of all PropertyKeyConstants that are for DARC.
     * 
     * @return A map of all PropertyKeyConstants that have the DARC_ prefix.  
     * Uses case-insensitive matching to the prefix.
     */
    public static Map<PropertyKeyConstants, String> getAllDarcProperties() {
        Map<PropertyKeyConstants, String> darcProperties = new HashMap<>();
        PropertyKeyConstants[] allProperties = PropertyKeyConstants.values();
        for (int i = 0; i < allProperties.length; i++) {
            PropertyKeyConstants darcKey = allProperties[i];
            final String enumName = darcKey.name();
            // Same prefix rule as BasicConfigurationImpl: enum constant name, case-insensitive,
            // longer than DARC_.
            if ((enumName.length() > DARC_PREFIX.length()) && 
                	(enumName.substring(0, DARC_PREFIX.length()).equalsIgnoreCase(DARC_PREFIX))) {
            	    // Throws NullPointerException for a DARC constant with neither a value nor a
            	    // default, since getProperty trims the result.
            	    final String value = getProperty(darcKey);
            	    darcProperties.put(darcKey, value);
            }
        }
        return darcProperties;
    }
    
    /**
     * Add new properties to the existing set
     * 
     * @param newProperties
     *            the properties to be merged in
     */
    public static void addProperties(Properties newProperties){
    	Enumeration<Object> keys= newProperties.keys();
    	while(keys.hasMoreElements()){
    		String key= (String)keys.nextElement();
    		// Merged values are not trimmed; getProperty trims on read, but getProperties and
    		// printConfiguration show them raw.
    		getProperties().put(key, newProperties.get(key));
    	}
    }    
    
}
