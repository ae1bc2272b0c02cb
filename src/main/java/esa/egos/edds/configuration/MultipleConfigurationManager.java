package esa.egos.edds.configuration;

import esa.egos.edds.common.EddsException;
import esa.egos.edds.common.PropertyKeyConstants;
import esa.egos.edds.common.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This singleton class will maintain several named configuration objects 
 */
public class MultipleConfigurationManager {

	/**
	 * constant for error message
	 */
    private static final String NOT_A_DIRECTORY = " is not a directory.";

    /**
     * Apache logger
     */
    protected Logger  logger = Logger.getLogger(MultipleConfigurationManager.class);

   /** Map in which the configurations are stored with key = Configuration name value= configuration object.
    * 
    */
    private final Map<String, ConfigurationInterface> configMap = new HashMap<>();


    /**
     * the instance of the singleton
     */
    private static MultipleConfigurationManager uniqueInstance = null;


    /**
     * Private Constructor 
     */
    private MultipleConfigurationManager(){
    }

    /**
     * Gets the singleton
     * @return the MultipleConfigurationManager instance
     */
    public static MultipleConfigurationManager getInstance() {
        // Created lazily without synchronization: the first call must come from a single thread,
        // or two instances with separate maps can exist.
        if (null == uniqueInstance) {
            uniqueInstance = new MultipleConfigurationManager();
        }
        return uniqueInstance;
    }
    
    /**
     * Clear map
     */
    
    public void clear() {
    	// After clearing, previously used names can be added again.
    	configMap.clear();
    }
    
    /**
     * add the new configuration related to configFile to the map
     * @param configFile configuration file
     * @throws ConfigurationFileException Problem reading file
     * @throws EddsException in case of already taken config name
     */
    public void addConfiguration(File configFile) throws ConfigurationFileException, EddsException{
    	
    	String name = configFile.getName();
    	// Only the last extension is removed, so "a.b.xml" becomes "a.b"; extPos > 0 keeps a name
    	// like ".xml" whole.
    	int extPos = name.lastIndexOf(".");
    	if(extPos > 0){
    		name = name.substring(0, extPos);
    	}
    	// The absolute path is what getConfigFilename later returns for this configuration.
    	addConfiguration(name, configFile.getAbsolutePath());
    }
    /**
     * add the new configuration related to configFile (name of file) to the map
     * @param name name of the configuration
     * @param configFile configuration file
     * @throws ConfigurationFileException Problem reading file
     * @throws EddsException in case of already taken config name
     */
    public void addConfiguration(String name, String configFile) throws ConfigurationFileException, EddsException{
    	// Duplicates are rejected, never replaced; the check runs before the file is read, and a
    	// read failure adds nothing.
    	if(configMap.containsKey(name)){
    		throw new EddsException(name+" name conflicts with an existing key");
    	}
    	ConfigurationInterface config = new BasicConfigurationImpl(configFile);
    	configMap.put(name, config);
    }
    
    /**
     * add the new configuration related to props to map
     * @param name name of the configuration
     * @param properties configuration properties
     * @throws ConfigurationFileException Problem reading file
     * @throws EddsException in case of already taken config name
     */
    public void addConfiguration(String name, Properties properties) throws ConfigurationFileException, EddsException{
    	// Same duplicate rule as for files.
    	if(configMap.containsKey(name)){
    		throw new EddsException(name+" name conflicts with an existing key");
    	}
    	// The Properties object is shared with the caller, not copied.
    	ConfigurationInterface config = new BasicConfigurationImpl(properties);
    	configMap.put(name, config);
    }
    
    /**
     * return configuration with name given in parameter
     * @param name name of the configuration
     * @return null if configuration was not defined
     */
    public ConfigurationInterface getConfiguration(String name){
    	// Returns null for an unknown name, unlike getProperty, which throws or falls back to a
    	// default.
    	return configMap.get(name);
    }
    
    
    /**
     * scan directory "dirName" and import all xml files in it as configurations in the map
     * @param dirName path of directory
     * @throws EddsException if dirName is not a directory or can not be read
     * or if a file can not be imported
     */
    public void importConfigFiles(String dirName) throws EddsException{
    	final File dir = new File(dirName);
    	File[] directoryOfConfigFiles;
    	
    	// reject attempt to read non-existent directory
    	if (!dir.isDirectory()) {
    		// Also taken for a path that does not exist.
    		throw new EddsException(dirName+NOT_A_DIRECTORY);
    	}
		directoryOfConfigFiles = dir.listFiles();
		// listFiles returns null on an I/O error even when the path is a directory.
		if (null == directoryOfConfigFiles) {
			throw new EddsException(dirName+" could not be read!");
		}
		// listFiles gives no guaranteed order; "a.xml" and "a.XML" both map to "a", so whichever
		// comes second throws.
		for (File configFile: directoryOfConfigFiles) {
			String fileName = configFile.getName();
			String extension = Utility.getFilenameExtension(fileName);
			// non-xml files are skipped with a warning
			if("xml".equalsIgnoreCase(extension)){
				// A failure ends the import here, and configurations already added stay in the
				// map.
				addConfiguration(configFile);
			}else{
				logger.warn(configFile.getName()+" is not an xml file");
			}
		}
    }


	/**
	 * Retrieves the property value associated with the specified configuration
	 * and property key.
	 * 
	 * @param configurationName
	 *            The name of the configuration to query     
	 * @param key
	 *            The key of the property to retrieve
	 * @return The property string associated with the specified configuration and key,
	 *         or null if it was not defined and has no default value.
	 * @throws EddsException
	 *             if the configuration does not exist and the key has no
	 *             default value
	 */
	public String getProperty(String configurationName, PropertyKeyConstants key) throws  EddsException {
		String propertyVal = null;
	
		// The configuration applies its own default for the key; the result is null only if there
		// is neither a value nor a default.
		if(configMap.containsKey(configurationName)){
			propertyVal= configMap.get(configurationName).getProperty(key);
		} else {
			// An unknown configuration name goes unnoticed whenever the key has a default, so a
			// misspelt name still returns a value.
			if (key.getDefaultValue() != null) {
				return key.getDefaultValue();
			} else {
				throw new EddsException("The configuration does not exist for " + configurationName);
			}
		}
		return propertyVal;
	}

	/**
     * Returns the requested property as an integer
     * 
	 * @param configurationName
	 *            The name of the configuration to query
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as an integer
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as an
     *             integer
     */
    public int getIntProperty(String configurationName, PropertyKeyConstants propertyName) throws NumberFormatException,  EddsException {
        String propertyString = getProperty(configurationName, propertyName);
        // Null or untrimmed values throw NumberFormatException; the same holds for parseLong
        // below.
        return Integer.parseInt(propertyString);
    }
	/**
     * Returns the requested property as an long
     * 
	 * @param configurationName
	 *            The name of the configuration to query
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as an long
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as an
     *             long
     */
    public long getLongProperty(String configurationName, PropertyKeyConstants propertyName) throws NumberFormatException,  EddsException {
        String propertyString = getProperty(configurationName, propertyName);
        return Long.parseLong(propertyString);
    }

    /**
     * Returns the requested property as a double
     * 
	 * @param configurationName
	 *            The name of the configuration to query
     * @param propertyName
     *            the name of the property to be returned
     * @return the requested property as a double
     * @throws NumberFormatException
     *             Throws an exception if the property cannot be parsed as a
     *             double
     */
    public double getDoubleProperty(String configurationName, PropertyKeyConstants propertyName) throws NumberFormatException,  EddsException {
        String propertyString = getProperty(configurationName, propertyName);
        // A null value here throws NullPointerException rather than NumberFormatException.
        return Double.parseDouble(propertyString);
    }



}
