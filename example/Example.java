/*
 * Starts a Spring context from the classpath, prints runtime settings through the static
 * PropertiesManager getters, and logs one record with a request id. It then imports every XML file
 * in a folder into the MultipleConfigurationManager singleton and reads each named configuration
 * back. The greeting bean is fetched through AppContext, so it depends on the context having
 * stored itself there while starting. An EddsException from any step ends the run with exit status
 * 1.
 */
import java.io.File;

import org.apache.log4j.Level;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import esa.egos.edds.common.EddsException;
import esa.egos.edds.common.PropertyKeyConstants;
import esa.egos.edds.configuration.AppContext;
import esa.egos.edds.configuration.MultipleConfigurationManager;
import esa.egos.edds.configuration.PropertiesManager;
import esa.egos.edds.logging.EddsLogger;
import esa.egos.edds.logging.LoggerPrintStream;

/**
 * Example host of the library: loads the Spring context, reads the runtime settings, logs, and
 * imports the configuration folder given as argument (default: example/configs).
 */
public class Example {

    /**
     * Runs the example
     * 
     * @param args
     *            optional folder of XML configuration files
     */
    public static void main(String[] args) {
        // With no argument the folder is resolved against the working directory, so the run must
        // start from the project root.
        String configDir = (args.length > 0) ? args[0] : "example/configs";
        // The context is closed when the try block ends, and that happens before the catch block
        // runs.
        try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("example-context.xml")) {
            System.out.println("greeting bean: " + AppContext.getApplicationContext().getBean("greeting"));
            System.out.println("mission.name: " + PropertiesManager.getProperty(PropertyKeyConstants.MISSION_NAME));
            System.out.println("darc.port: " + PropertiesManager.getIntProperty(PropertyKeyConstants.DARC_PORT));
            System.out.println("darc.host: " + PropertiesManager.getProperty(PropertyKeyConstants.DARC_HOST));
            System.out.println("DARC settings: " + PropertiesManager.getAllDarcProperties());
            PropertiesManager.printConfiguration();

            new EddsLogger(Example.class).info("settings loaded", "REQ-1");

            MultipleConfigurationManager manager = MultipleConfigurationManager.getInstance();
            manager.importConfigFiles(configDir);
            // importConfigFiles has already thrown for a path that is not a folder, so this
            // listing runs on a folder. The ".xml" filter repeats the selection that the import
            // makes.
            for (File file : new File(configDir).listFiles((dir, name) -> name.endsWith(".xml"))) {
                // The filter guarantees a dot, so lastIndexOf never returns -1. For example,
                // "alpha.xml" gives "alpha", which is the name the import registered.
                String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
                System.out.println("configuration " + name + ": darc.host="
                        + manager.getProperty(name, PropertyKeyConstants.DARC_HOST));
            }

            // Each println becomes one log record at INFO on the logger "example.stream".
            new LoggerPrintStream("example.stream", Level.INFO).println("a line through LoggerPrintStream");
        } catch (EddsException e) {
            System.out.println("Error: " + e.getMessage());
            System.exit(1);
        }
    }
}
