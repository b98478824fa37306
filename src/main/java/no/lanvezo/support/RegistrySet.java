package no.lanvezo.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

//*****************************************************************************
// RegistrySet
//*****************************************************************************
/**
 * 
 * This class is used as a wrapper for java.util.Properties.
 * The only difference is that we can set the property set
 * either as relative path to resource within the class loader
 * or as a resource path resolved relative to this class.
 * The class loader resource is used by default if the path to the property file is 
 * null or the empty string.
 */
@SuppressWarnings({"unchecked"})
public class RegistrySet {

	protected Properties props;
	
	private static final String PROPERTIES_EXTENSION = ".properties";
	

	// Appends ".properties" to name. A null or empty path loads from the class loader root.
	// Otherwise path plus name is resolved through Class.getResourceAsStream: relative to this
	// class's package, or absolute if the path starts with "/". For example, "/conf/" and "app"
	// give "/conf/app.properties".
	public RegistrySet(String name, String path)
	{
		String fullName = name + PROPERTIES_EXTENSION;

		if ( (path == null) || path.equals("")) {
			// Read properties from the application properties file
			props = loadProperties(fullName,true);
		} else {
			// Read properties from the specified file
			props = loadProperties(path + fullName, false);
		}
	}

	// A missing key is logged as -1001 and thrown instead of returning null.
	public String getProperty(String keyName)
	{
		String propValue = props.getProperty(keyName);
		
		if ( propValue == null ){
			// property missing in configuration file
			Object[] args ={keyName};
			Message msg = RuntimeMsg.get( -1001L, args );
			RuntimeLogger.log(msg);
			throw new GenovaBaseException(msg);
			
		}
		
		return propValue;
	}

	public static Properties loadProperties(String fileName, boolean useClassLoader)
	{
		Properties props = new Properties();

		try {
			InputStream in = null;
			
			if (useClassLoader){
				in = RegistrySet.class.getClassLoader().getResourceAsStream(fileName);
			}else{				
				in = RegistrySet.class.getResourceAsStream(fileName);
			}

			// A resource that is not found is reported as -1101. A failure while reading is
			// reported as -1102 below.
			if ( in == null ){ // internal error loading names
				Object[] args ={fileName};
				Message msg = RuntimeMsg.get( -1101L, args );
				RuntimeLogger.log(msg);
				throw new GenovaBaseException(msg);
			} 

			try {
				props.load(in);
			} finally {
				in.close();
			}
		}
		catch ( IOException ex ) {
			// internal error loading names
			Object[] args ={fileName};
			Message msg = RuntimeMsg.get( -1102L, args );
			RuntimeLogger.log(msg);
			throw new GenovaBaseException(msg);
		}

		return props;
	}
}
