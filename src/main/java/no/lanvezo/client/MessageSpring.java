/*
 * Forwards message lookup and logging to the "messageService" bean from the shared Spring context,
 * boxing primitive message numbers for the delegate.
 */
package no.lanvezo.client;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageService;

public class MessageSpring extends GenovaSpring implements MessageService {
    private MessageService messageService;

    /**
     * Create a new instance of {@code MessageSpring }
     */
    public MessageSpring() {
        super();
        messageService = (MessageService) getApplicationContext().getBean("messageService");
    }

    public Message getMessage(long msgNo, Object[] args) {
        // Boxing to Long routes the call to the delegate's Long overload rather than back into a
        // primitive signature.
        return messageService.getMessage(new Long(msgNo), args);
    }

    public Message getMessage(Long msgNo, Object[] args) {
        return messageService.getMessage(msgNo, args);
    }

    public void logMessage(Message msg) {
        messageService.logMessage(msg);
    }
}
