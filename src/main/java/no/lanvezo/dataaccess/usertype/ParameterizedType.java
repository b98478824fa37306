package no.lanvezo.dataaccess.usertype;

import java.util.Properties;

/**
 * A user type that projects some additional information
 * about what it is being used for to itself.
 */
public interface ParameterizedType {
	/**
	 * Receives the settings configured for this type as key/value properties.
	 */
	void setParameterValues(Properties parameters);
}
