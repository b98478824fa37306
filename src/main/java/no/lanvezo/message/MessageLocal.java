package no.lanvezo.message;

/**
 * Local realisation of MessageService, Messages are text-resources
 * in this case.
 */
public class MessageLocal implements MessageService {

    /**
     * @see no.lanvezo.message.MessageService#getMessage(long, java.lang.Object[])
     */
    public Message getMessage(long msgNo, Object[] args) {
        // Catalog lookup is left to RuntimeMsg and logging to RuntimeLogger. This class holds no
        // state.
        return RuntimeMsg.get(msgNo, args);
    }

    /**
     * @see no.lanvezo.message.MessageService#getMessage(java.lang.Long, java.lang.Object[])
     */
    public Message getMessage(Long msgNo, Object[] args) {
        return RuntimeMsg.get(msgNo, args);
    }

    /**
     * @see no.lanvezo.message.MessageService#logMessage(no.lanvezo.message.Message)
     */
    public void logMessage(Message msg) {
        RuntimeLogger.log(msg);
    }
    
}
