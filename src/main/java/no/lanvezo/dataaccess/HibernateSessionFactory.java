/*
 * Hands out Hibernate sessions held per thread under a context-and-mapping key, and builds and
 * caches one Hibernate session factory per key on first use. getSession returns the calling
 * thread's session for the key, opening one only when none is held. closeSession clears the
 * caller's holder and closes the session. createSessionFactory resolves file names through the
 * Registry, using the static suffixes as property names.
 */
package no.lanvezo.dataaccess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import no.lanvezo.exception.GenovaDataAccessException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.support.Registry;
import no.lanvezo.support.RegistrySet;

import org.hibernate.cfg.Configuration;

/**
 * @see no.lanvezo.dataaccess.HibernateSession
 * @see no.lanvezo.dataaccess.SessionFactory
 */
public class HibernateSessionFactory implements SessionFactory {
    private static SessionFactory sessionFactory;
    /**
     * Suffixes used as registry property names in createSessionFactory; the setters change them
     * for every later factory build, but not for factories already cached.
     */
    private static String databaseServerSuffix = "server";
    private static String databasePropertiesSuffix = "properties";
    private static String databaseConfigurationSuffix = "configuration";
    private static final String hibernatePropertiesFile = "hibernate.properties";
    /**
     * Maps a key string to its built Hibernate factory; entries are never removed, so each key's
     * configuration is read only once.
     */
    private final Map sessionFactories = new HashMap();
    /**
     * Maps a key string to a ThreadLocal; one holder per key is shared by all threads, while each
     * thread sees only its own session in it.
     */
    private final Map sessionHolders = new HashMap();

    private HibernateSessionFactory() {
    }

    /**
     * Generates an instance of Session and returns it.
     *
     * @param contextName Name of a context. Can be null.
     * @param mappingName Name of a mapping(Domain object package). Can be null.
     * @see no.lanvezo.dataaccess.HibernateSession
     */
    public synchronized Session getSession(String contextName, String mappingName) throws GenovaDataAccessException {
        // Both names present gives their concatenation, e.g. "crm" and "order" give "crmorder"; if
        // either is null the key is "", so all such calls share the default factory and holder.
        String keyName = (contextName != null && mappingName != null ?
                new StringBuffer().append(contextName).append(mappingName).toString() : "");
        ThreadLocal sessionHolder = (ThreadLocal) sessionHolders.get(keyName);

        if (sessionHolder == null) {
            sessionHolder = new ThreadLocal();
            sessionHolders.put(keyName, sessionHolder);
        }
        Session s = (Session) sessionHolder.get();

        // A new session is opened only for a thread with no session for this key; repeated calls
        // on the same thread return the same instance until closeSession clears it.
        if (s == null) {
            org.hibernate.SessionFactory sf = (org.hibernate.SessionFactory) sessionFactories.get(keyName);

            // A failed build throws before the put, so the next call retries it.
            if (sf == null) {
                sf = createSessionFactory(contextName, mappingName);
                sessionFactories.put(keyName, sf);
            }
            try {
                // Open failures are logged and rethrown as GenovaDataAccessException, with the
                // same message id as every other failure in this class.
                s = new HibernateSession(sf.openSession());
                sessionHolder.set(s);
            } catch (Exception e) {
                Object[] args = {e.getMessage()};
                Message msg = RuntimeMsg.get(-1201L, args);
                RuntimeLogger.log(msg);
                throw new GenovaDataAccessException(e, msg);
            }
        }
        return s;
    }

    /**
     * Closes a session.
     *
     * @param s Instance of Session
     */
    public synchronized void closeSession(Session s) throws GenovaDataAccessException {
        if (s != null) {
            Session itSession;
            ThreadLocal sessionHolder;

            for (Iterator iterator = sessionHolders.values().iterator(); iterator.hasNext();) {
                sessionHolder = (ThreadLocal) iterator.next();
                // get() reads the calling thread's value, so only a session held by this thread is
                // found and cleared.
                itSession = (Session) sessionHolder.get();

                if (itSession == s) {
                    sessionHolder.set(null);

                    break;
                }
            }
            // The session is closed even when no holder of this thread matched it.
            try {
                s.close();
            } catch (Exception e) {
                Object[] args = {e.getMessage()};
                Message msg = RuntimeMsg.get(-1201L, args);
                RuntimeLogger.log(msg);
                throw new GenovaDataAccessException(e, msg);
            }
        }
    }

    /**
     * Retrives an instance of HibernateSessionFactory.
     *
     * @return SessionFactory
     */
    public static synchronized SessionFactory getSessionfactory() {
        if (sessionFactory == null) {
            sessionFactory = new HibernateSessionFactory();
        }
        return sessionFactory;
    }

    /**
     * Creates a configuration for Hibernate from the database context
     * properties. Properties for the default hibernate will be
     * used if contextName or mappingName is not set.
     *
     * @return A Hibernate session factory built from the configuration.
     */
    private org.hibernate.SessionFactory createSessionFactory(String contextName, String mappingName)
            throws GenovaDataAccessException {
        org.hibernate.SessionFactory factory = null;
        Configuration config = new Configuration();
        Properties props = null;
        String configFileName = null;
        Registry reg = Registry.getRegistry();

        if (contextName!=null && mappingName!=null) {
            // For mapping "order" the server name is read from the context property
            // "order.server", then that server's "properties" entry names the file to load.
            String serverName = reg.getDatabaseContextProperty(contextName,
                    new StringBuffer().append(mappingName).append(".").append(databaseServerSuffix).toString());
            String propertyFileName = reg.getDatabaseServerProperty(serverName, databasePropertiesSuffix);

            // An empty name or the plain hibernate.properties name leaves props null, so
            // Hibernate's own property loading is kept.
            if (!"".equals(propertyFileName) && !propertyFileName.equals(hibernatePropertiesFile)) {
                props = RegistrySet.loadProperties(propertyFileName, true);
            }
            configFileName = reg.getDatabaseMappingProperty(mappingName, databaseConfigurationSuffix);
        }
        try {
            if (props != null) {
                config.setProperties(props);
            }
            // A mapping-specific configuration resource is read when one was resolved; otherwise
            // Hibernate's default configuration resource is used.
            if (configFileName != null) {
                config.configure(configFileName);
            } else {
                config.configure();
            }
            factory = config.buildSessionFactory();
        } catch (Exception e) {
            Object[] args = {e.getMessage()};
            Message msg = RuntimeMsg.get(-1201L, args);

            RuntimeLogger.log(msg);
            throw new GenovaDataAccessException(e, msg);
        }
        return factory;
    }

    /**
     * Cloning is not supported.
     *
     * @throws CloneNotSupportedException always
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public static String getDatabaseConfigurationSuffix() {
        return databaseConfigurationSuffix;
    }

    public static void setDatabaseConfigurationSuffix(String databaseConfigurationSuffix) {
        HibernateSessionFactory.databaseConfigurationSuffix = databaseConfigurationSuffix;
    }

    public static String getDatabasePropertiesSuffix() {
        return databasePropertiesSuffix;
    }

    public static void setDatabasePropertiesSuffix(String databasePropertiesSuffix) {
        HibernateSessionFactory.databasePropertiesSuffix = databasePropertiesSuffix;
    }

    public static String getDatabaseServerSuffix() {
        return databaseServerSuffix;
    }

    public static void setDatabaseServerSuffix(String databaseServerSuffix) {
        HibernateSessionFactory.databaseServerSuffix = databaseServerSuffix;
    }
}
