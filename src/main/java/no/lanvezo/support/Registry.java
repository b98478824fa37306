package no.lanvezo.support;

import java.util.HashMap;
import java.util.Map;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

/**
 * 
 * This class is used to access application parameters;
 * these values can be set in a property file (.properties) 
 * that will be read by the classloader.
 */
@SuppressWarnings("unchecked")
public class Registry extends RegistrySet
{

	/**
	 * Single shared instance, created on the first getRegistry call and then reused.
	 */
	private static Registry regInstance;
	/**
	 * Passed with a null path, so RegistrySet loads "genova.config.properties" from the class
	 * loader root.
	 */
	private static final String PROPERTIES_FILE = "genova.config";
	private static final String APP_PRE = "Application";
	private static final String DBC_PRE = "Database.Context";
	private static final String DBS_PRE = "Database.Server";
	private static final String DBM_PRE = "Database.Mapping";
	
    private Map propertyTypes = new HashMap();
    
	/**
	 * ApplicationRegistry is created by Registry.getRegistry
	 * and properties are loaded from the predefined property file
	 */
	private Registry() {
		// read properties from the .properties file
		super(PROPERTIES_FILE, null);
	}

	/**
	 * Returns a value from the configuration file defined by
	 * the application name and property name 
	 *
	 * @param appName  Name of the application using the Registry
	 * @param propName property name
	 * @return The value as String
	 */
	public String getApplicationProperty(String appName, String propName)
	{
        return getRegistrySet(APP_PRE, appName).getProperty(propName);
	}

	/**
	 * Returns a value from the configuration file defined by 
	 * a database context and property name
	 *
	 * @param context  a database context in genova.config; e.g. "crmain" 
	 * @param propName property name
	 * @return The value as String
	 */
	public String getDatabaseContextProperty(String context, String propName)
	{
		// Builds a flat key. For example, context "crmain" and propName "user" look up
		// "Database.Context.crmain.user".
		return getGenovaProperty(DBC_PRE + "." + context + "." + propName);
	}
	
	/**
	 * Returns a value from the configuration file defined by 
	 * a database server and property name
	 *
	 * @param server a database server in genova.config; e.g. "hsqldb"
	 *        the result depends of the database server,
	 *        e.g. hsqldb does not have a database name, but requires a database path
	 * @param propName property name 
	 * @return The value as String
	 */
	public String getDatabaseServerProperty(String server, String propName)
	{
		return getGenovaProperty(DBS_PRE + "." + server + "." + propName);
	}
	
	/**
	 * Returns a value from the GenovaFramework property file defined
	 * by a database mapping property group and mapping property name.
	 * 
	 * @param mapping Database mapping, e.g. kna3960.
	 * @param propName Mapping property name, e.g. genovaEntityName.
	 * @return Mapping property value, e.g. Kasse_Auftrag.
	 */
	public String getDatabaseMappingProperty(String mapping, String propName)
	{
		return getGenovaProperty(DBM_PRE + "." + mapping + "." + propName);
	}
	
	/**
	 * Returns a value from the GenovaFramework property file.
	 * 
	 * @param propName Property name for which value is requested, e.g. fixTesterPollTimeout.
	 * @return The property value, e.g. 10000.
	 */
	public String getGenovaProperty(String propName) {
		// A missing key is logged as -1001 and thrown, so this method never returns null.
		String propValue = props.getProperty(propName);
		
		if ( propValue == null ){
			// property missing in configuration file
			Object[] args ={propName};
			Message msg = RuntimeMsg.get( -1001L, args );
			RuntimeLogger.log(msg);
			throw new GenovaBaseException(msg);
			
		}
		
		return propValue;
		}

	
	/**
	 * Returns a value from the specified property file
	 *
	 * @param setType String Name of the setType, e.g. 'Application.Server'
	 * @param setName String Name of the propertySet, e.g. 'Classes.Hibernate'
	 * @param keyName String Name of the property, e.g. 'appServerJNDI'
	 * @return Property value
	 */
	public String getProperty(String setType, String setName, String keyName)
	{
        return getRegistrySet(setType, setName).getProperty(keyName);
	}
    

    /**
     * Two-level cache from setType to setName to a loaded RegistrySet, so each file is read once.
     * For setType "Application" and setName "Sales", the file path is read from the key
     * "Application.Sales", and the file is that path plus "Sales.properties". If that key is
     * missing, the exception comes before anything is cached for the set, but the empty type map
     * stays.
     */
    public RegistrySet getRegistrySet(String setType, String setName)
    {
        Map typeMap = (Map) propertyTypes.get(setType);

        if ( typeMap == null) 
        {
            typeMap = new HashMap();

            // type store the new type map
            propertyTypes.put(setType, typeMap);
        }

        RegistrySet registrySet = (RegistrySet) typeMap.get(setName);

        if ( registrySet == null) {
            // application not yet in store
            // load new application

            // Key under which path name is available
            String appNameKey = setType + "." + setName;
            // path to application name file
            String path = getGenovaProperty(appNameKey);

            registrySet = new RegistrySet(setName, path);

            typeMap.put(setName, registrySet);
        }

        return registrySet;
    }
	

	/**
	 * This tries to implement a singleton pattern
	 *
	 * @return The instance
	 */
	public static Registry getRegistry()
	{
		if ( regInstance == null) {
			regInstance = new Registry();
		}

		return regInstance;
	}
    
    
    /**
     * Refuses cloning so that only the shared instance exists.
     */
    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }
}
