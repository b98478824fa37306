package no.lanvezo.support;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.MessageType;
import no.lanvezo.message.RuntimeInteractor;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.message.metric.IMetric;
import no.lanvezo.message.metric.SimpleMetric;

/**
 * Simple message-handler.
 */
public class SimpleMessageHandler implements IMessageHandler {
    /**
     * Independent of RuntimeMessageHandler's default field. Setting this one does not change which
     * handler the runtime singleton uses.
     */
    private static IMessageHandler defaultMessageHandler=null;

    /**
     * Get the default message-handler.
     * 
     * @return IMessageHandler . Default is a SimpleMessageHandler.
     */
    public static IMessageHandler getDefaultMessageHandler() {
        // Built lazily on the first call unless setDefaultMessageHandler stored one first. Storing
        // null makes the next call create a new instance.
        if (defaultMessageHandler == null)
            defaultMessageHandler = new SimpleMessageHandler();

        return defaultMessageHandler;
    }

    /**
     * Set the default message-handler.
     * 
     * @param aMessageHandler The message-handler in use for Genova application.
     */
    public static void setDefaultMessageHandler(IMessageHandler aMessageHandler) {
        defaultMessageHandler = aMessageHandler;
    }

    /**
     * Logging a message to the standard log.
     * 
     * @param msgNumber Number of the message-key.
     * @param msgDesc Explaining description of the message.
     * @param args Array containing objects to be used for formatting the message.
     */
    public void log(long msgNumber, String msgDesc, Object[] args) {
        // msgDesc is not used here; the text comes only from the catalog message looked up by
        // number, with args substituted.
        Message msg = getMessage(msgNumber, args);
        RuntimeLogger.log(msg);
    }

    /**
     * Logging a message to the standard log, also logging a possible exception.
     * 
     * @param msgNumber Number of the message-key.
     * @param msgDesc Explaining description of the message.
     * @param bad The exception to log.
     * @param args Array containing objects to be used for formatting the message.
     */
    public void log(long msgNumber, String msgDesc, Throwable bad, Object[] args) {
        // The throwable is attached to the catalog message, so the log entry carries both.
        Message msg = getMessage(msgNumber, args);
        msg.setException(bad);
        RuntimeLogger.log(msg);
    }

    /**
     * Logging a message, in this case returning just the message as a String.
     * 
     * @param msgNumber Number of the message-key.
     * @param msgDesc Explaining description of the message.
     * @param args Array containing objects to be used for formatting the message.
     * @return String object with the resulting message.
     */
    public String getText(long msgNumber, String msgDesc, Object[] args) {
        Message msg = getMessage(msgNumber, args);
        return msg.getMessageText();
    }

    /**
     * Logging a message, in this case, logging a exception.
     * 
     * @param bad The exception to log.
     */
    public void logException(Throwable bad) {
        // bad must be non-null. Its getMessage() becomes the message text and may itself be null.
        Message msg = new Message(bad.getMessage());
        msg.setException(bad);
        RuntimeLogger.log(msg);
    }

    /**
     * Creating a new Genova-exeption. This message-handler will return the 
     * fully constructed exception. Meaning it will not throw it, this is responsibility of the
     * caller.
     * 
     * @param msgNumber - Number of the message-key.
     * @param msgDesc - Actual message to be used.
     * @param bad - The exception from the original exception.
     * @param args - Message-replacement objects (The '%' replacement).
     * @return The new Genova-exception.
     * @see no.lanvezo.exception.GenovaBaseException
     */
    public GenovaBaseException newException(long msgNumber, String msgDesc, Throwable bad, Object[] args) {
        Message msg = getMessage(msgNumber, args);
        msg.setException(bad);
        // bad is passed both as the exception's cause and attached to its message.
        return new GenovaBaseException(bad, msg);
    }

    /**
     * The question as method yes/no-question.
     * This method utilizes the interact-method, but returns the reply type
     * instead of the text-reply.
     * 
     * @param msgNumber - Number of the message-key.
     * @param msgDesc - Actual message to be used.
     * @param args - Message-replacement objects (The '%' replacement).
     * @return The reply from the user as a MessageReplyType.
     */
    public MessageReplyType question(long msgNumber, String msgDesc, Object[] args) {
        // An empty default is passed because only the reply type is used, not the reply text.
        return interact(msgNumber, msgDesc, "", args).getReply();
    }

    /**
     * Handles the question to the user. Prints the question and returns the user's reply. <br>
     * If there is no reply, the default value is returned.
     * 
     * @param msgNumber - Number of the message-key.
     * @param msgDesc - Actual message to be used.
     * @param defVal - A default value to be used in a prompt-situation.
     * @param args - Message-replacement objects (The '%' replacement).
     * 
     * @return A String-object containing the reply from the user.
     */
    public String prompt(long msgNumber, String msgDesc, String defVal, Object[] args) {
        Message msg = interact(msgNumber, msgDesc, defVal, args);
        // getReply must be non-null. On REPLY_NONE the caller's defVal is returned as is, even
        // when it is null.
        if( msg.getReply().equals(MessageReplyType.REPLY_NONE) )
            return defVal;

        // Used only when the user actually replied.
        return msg.getReplString();
    }

    /**
     * Interaction with user(-environment). 
     * We have to set the message-object to be able to use the runtime-interactor "style".
     *  
     * @param msgNumber - Number of the message-key.
     * @param msgDesc - Actual message to be used.
     * @param defVal - A default value to be used in a prompt-situation.
     * @param args - Message-replacement objects (The '%' replacement).
     * @return The message, holding the user's reply to the question.
     */
    private Message interact(long msgNumber, String msgDesc, String defVal, Object[] args) {
        Message msg = getMessage(msgNumber, args);

        // msgDesc is only a fallback, used when the catalog has no text for this number.
        // getMessageText must be non-null here.
        if( msg.getMessageText().equals("") )
            msg.setMessageText(msgDesc);
        
        // The reply is read from msg afterwards, so msg must be the same object the interactor
        // handled.
        RuntimeInteractor.interact(msg);
        return msg;
    }

    /**
     * Returns if this "key" can be used for creating a debug-tryk.
     * If this method returns true, the client can create a debug-tryk
     * with the debugP-method and set the message to be logged.
     * The uses of the "key" and the resulting Message object are dependent on implementation.
     * 
     * @param key Identifier for this debug-message.
     * @return Returns true if this is a "debuggable message kind" (or some "specials"), otherwise false.
     * @see no.lanvezo.support.IMessageHandler#isDebug(java.lang.String)
     */
    public boolean isDebug(String key) {
        // Do nothing for now!
        return false;
    }

    /**
     * Print anything's toString-value.
     * 
     * @param text - Text to be shown/logged at this "special" message.
     * @param data - Object that should be part of this message.
     * @see no.lanvezo.support.IMessageHandler#debugP(java.lang.String, java.lang.Object)
     */
    public void debugP(String text, Object data) {
        if( isDebug(null) ) return;

        // String concatenation, so a null data appears as "null". For example, "x=" and 5 give
        // "x=5".
        Message msg = new Message(text+data);
        msg.setMsgType(MessageType.MSGTYPE_DEBUG);
        // Debug messages are logged at level 2.
        msg.setLogLevel(2L);
        RuntimeLogger.log(msg);
    }
	
    /**
     * This is a special entry-point for creating used when something can be identified that should
     * never happen. Similar to ASSERT(false). In this instance: throw it!
     * 
     * @param text - Text to be displayed/logged for this incident.
     * @param data - Object that should be part of this message.
     * @see no.lanvezo.support.IMessageHandler#cantHappen(java.lang.String, java.lang.Object)
     */
    public void cantHappen(String text, Object data) throws AssertionError {
        Message msg = new Message(text+data);
        // The error carries only text; data appears in the logged message alone.
        Error assertionError = new AssertionError(text);
   
        msg.setMsgType(MessageType.MSGTYPE_DEBUG);
        // Logged before throwing, so the incident is recorded even if a caller catches the error.
        RuntimeLogger.log(msg);
    
        throw assertionError;
    }
	
    /**
     * Metric-message creator. The Object created is what we call a
     * timer/metric-message. This message is used when a piece of code
     * is selected/required to provide metrics about itself. In this message-handler we
     * create the message as an object, on which we can differentiate the message and act on.
     * 
     * @param key - Identifier for this metric-message.
     * @see no.lanvezo.support.IMessageHandler#createTimer(java.lang.String)
     * @see no.lanvezo.message.metric.IMetric 
     */
    public IMetric createTimer(String key) {
        // Returns a new metric on every call; the key only names it.
        return new SimpleMetric(key);
    }

    /**
     * Printing as t timer/metric, simply a log-message to the system-log.
     * Is Methods to get timer-ticks/execution-time etc is implementation-dependent!
     * 
     * @param text  - A text used as identification to be used for this message.
     * @param timer - The timer/Metric-object to be printed.
     * @see no.lanvezo.support.IMessageHandler#timerP(java.lang.String, no.lanvezo.message.metric.IMetric)
     * @see no.lanvezo.message.metric.IMetric
     */
    public void timerP(String text, IMetric timer) {
        Message msg = new Message();
        // For example, if getTimer returns 120 and text is "load", the logged text is "Time 120 :
        // load".
        String msgText = "Time "+timer.getTimer()+" : "+text;
        msg.setMessageText(msgText);
        RuntimeLogger.log(msg);
    }

    /**
     * Get the message for the given message-number.
     * 
     * @param msgNumber - Number of the message-key.
     * @param args - Message-replacement objects (The '%' replacement).
     * @return The message to be used.
     */
    private static Message getMessage(long msgNumber, Object[] args) {
        // Every lookup by message number goes through here, with args substituted into the catalog
        // text.
        return RuntimeMsg.get(msgNumber, args);
    }
}
