package no.lanvezo.message;

/**
 * Generic interface for the service
 * for handling message catalogs
 * and messages storage.
 */

public interface MessageService {

    /**
     * @param msgNo key to get the message from the Catalog
     * @param args Object[], to interpolate values into the message, positional
     * @return message ready to be printed out (except for missing hint)
     */
    public Message getMessage( long msgNo, Object[] args);

    /**
     * @param msgNo key to get the message from the Catalog
     * @param args Object[], to interpolate values into the message, positional
     * @return message ready to be printed out (except for missing hint)
     */
    public Message getMessage( Long msgNo, Object[] args);
    
    /**
     * Hands msg to the service's log. MessageLocal passes it on to RuntimeLogger.
     */
    public void logMessage( Message msg);

}
