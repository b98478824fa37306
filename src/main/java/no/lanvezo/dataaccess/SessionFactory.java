package no.lanvezo.dataaccess;

/**
 * @see no.lanvezo.dataaccess.Session
 */
public interface SessionFactory {

    /**
     * Opens a session.
     *
     * @param contextName Name of a context. Can be null.
     * @param mappingName Name of a mapping(Domain object package). Can be null.
     */
    public Session getSession(String contextName, String mappingName);

    /**
     * Closes a session.
     *
     * @param s Instance of Session
     */
    public void closeSession(Session s);
}
