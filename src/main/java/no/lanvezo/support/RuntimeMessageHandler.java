package no.lanvezo.support;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.metric.IMetric;

/**
 * Entry point for "Message-Handler".
 * 
 * Can be set to use a specific message-handler.
 */
public class RuntimeMessageHandler {
    /**
     * Filled once by the constructor from defaultMessageHandler; after that only setMessageHandler
     * changes it. A null here makes every delegating call throw NullPointerException.
     */
    private IMessageHandler messageHandler;
    
    /**
     * Null until setDefaultMessageHandler is called or the first instance is built. This field is
     * separate from SimpleMessageHandler's own default, so setting one does not change the other.
     */
    private static IMessageHandler defaultMessageHandler=null;
    /**
     * The single shared instance. getHandler creates it lazily under the class lock, and every
     * static entry point below reaches it through getHandler.
     */
    private static RuntimeMessageHandler handler;
		
    /**
     * Simple constructor.
     */
    private RuntimeMessageHandler() {
        // A default set before the first getHandler call is kept. Otherwise, or if it was set to
        // null, a SimpleMessageHandler is installed and becomes the default.
        if (defaultMessageHandler == null)
            defaultMessageHandler = new SimpleMessageHandler();
        
    		// This copies the default at construction only. Calling setDefaultMessageHandler after
    		// the singleton exists does not change it; use getHandler().setMessageHandler instead.
    		this.messageHandler = defaultMessageHandler;
    }

    /**
     * Returns handler to be used.
     * 
     * @return Message-handler.
     */
    public static synchronized RuntimeMessageHandler getHandler() {
    		// The method is synchronized, so concurrent first callers still get the same single
    		// instance.
    		if( handler == null ) {
    			handler = new RuntimeMessageHandler();
    		}
				
    		// Return the correct handler
    		return handler;
    }

    /**
     * The the "default" generic handler.
     * 
     * @return the "default" message-handler.
     */
    public static IMessageHandler getDefaultMessageHandler() {
        // Returns null if nothing was set and getHandler has not yet run.
        return defaultMessageHandler;
    }
	
    /**
     * Set the "default" generic handler.
     * 
     * @param aMessageHandler - The message-handler to be used.
     */
    public static void setDefaultMessageHandler(IMessageHandler aMessageHandler) {
        // This only affects instances constructed later. Because the singleton is built once, it
        // matters only before the first getHandler call or static entry point.
        defaultMessageHandler = aMessageHandler;
    }
	
    /**
     * The message-handler to be used by this instance.
     * 
     * @return Message-handler to be used.
     */
    public IMessageHandler getMessageHandler() {
        return this.messageHandler;
    }
	
    /**
     * Set The message-handler to be used by this instance.
     * 
     * @param aMessageHandler Message-handler to be used.
     */
    public void setMessageHandler(IMessageHandler aMessageHandler) {
        // Replaces the handler for this instance only; the static default keeps its value. Every
        // later static call goes through this handler.
        this.messageHandler = aMessageHandler;
    }

    /**
     * For safety against clone.
     * 
     * @return Throws CloneNotSUpportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        // Always throws, so the singleton cannot be copied through clone.
        throw new CloneNotSupportedException();
    }
	
    /**
     * Simple log-message.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public static void log(long msgNumber, String msgDesc, Object[] args) {
        // Like every static method here, this calls getHandler, so the first use of any of them
        // creates the singleton and fixes its initial handler.
        getHandler().logMessage(msgNumber, msgDesc, args);
    }
	
    /**
     * Simple log-message.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public void logMessage(long msgNumber, String msgDesc, Object[] args) {
        messageHandler.log(msgNumber, msgDesc, args);
    }
		
    /**
     * Simple log-entry.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public static void log(long msgNumber, String msgDesc, Throwable bad, Object[] args) {
        // Delegates with the throwable passed unchanged; handling of a null throwable is left to
        // the installed handler.
        getHandler().logMessage(msgNumber, msgDesc, bad, args);
    }
	
    /**
     * Simple log-entry.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public void logMessage(long msgNumber, String msgDesc, Throwable bad, Object[] args) {
        messageHandler.log(msgNumber, msgDesc, bad, args);
    }
	
    /**
     * Simlpe handler of message text.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public static String getText(long msgNumber, String msgDesc, Object[] args) {
        return getHandler().getTextMessage(msgNumber, msgDesc, args);
    }
	
    /**
     * Simlpe handler of message text.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public String getTextMessage(long msgNumber, String msgDesc, Object[] args) {
        return messageHandler.getText(msgNumber, msgDesc, args);
    }
	
    /**
     * Simple handling of exceptions.
     * 
     * @param bad - The exception to handle.
     */
    public static void logException(Throwable bad) {
        getHandler().logExceptionMessage(bad);
    }
	
    /**
     * Simple handling of throwables to a log.
     * 
     * @param bad - The exception to handle.
     */
    public void logExceptionMessage(Throwable bad) {
        messageHandler.logException(bad);
    }
	
    /**
     * Handler for GenovaBaseExceptions, specialized exception for Genova.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param bad - The exception to be created.
     * @param args - An array of arguments to be used to construct the message.
     */
    public static GenovaBaseException newException(long msgNumber, String msgDesc, Throwable bad, Object[] args) {
        // Returns the exception rather than throwing it. The caller must throw it.
        return getHandler().newExceptionMessage(msgNumber, msgDesc, bad, args);
    }
	
    /**
     * Handler for GenovaBaseExceptions, specialized exception for Genova.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param bad - The exception to be created.
     * @param args - An array of arguments to be used to construct the message.
     */
    public GenovaBaseException newExceptionMessage(long msgNumber, String msgDesc, Throwable bad, Object[] args) {
        return messageHandler.newException(msgNumber, msgDesc, bad, args);
    }
	
    /**
     * Interactive question.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public static MessageReplyType question(long msgNumber, String msgDesc, Object[] args) {
        // Blocks for as long as the installed handler waits for a reply.
        return getHandler().questionMessage(msgNumber, msgDesc, args);
    }
	
    /**
     * Interactive question.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public MessageReplyType questionMessage(long msgNumber, String msgDesc, Object[] args) {
        return messageHandler.question(msgNumber, msgDesc, args);
    }
	
    /**
     * Interactive prompt-question.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public static String prompt(long msgNumber, String msgDesc, String defVal, Object[] args) {
        return getHandler().promptMessage(msgNumber, msgDesc, defVal, args);
    }
	
    /**
     * Interactive prompt-question.
     * 
     * @param msgNumber - Number for this message.
     * @param msgDesc - Message-description.
     * @param args - An array of arguments to be used to construct the message.
     */
    public String promptMessage(long msgNumber, String msgDesc, String defVal, Object[] args) {
        return messageHandler.prompt(msgNumber, msgDesc, defVal, args);
    }
	
    /**
     * Checks whether debug-messages are enabled for the given key.
     * 
     * @param key - Identification of debug-message. This could be anything unique to this message/application/job/installation or the like.
     */
    public static boolean isDebug(String key) {
    	return getHandler().isDebugMessage(key);
    }
	
    /**
     * Checks whether debug-messages are enabled for the given key.
     * 
     * @param key - Identification of debug-message. This could be anything unique to this message/application/job/installation or the like.
     */
    public boolean isDebugMessage(String key) {
        return messageHandler.isDebug(key);	
    }
	
    /**
     * Entry-point for creating debug-messages.
     * 
     * @param text - Text to be displayed/logged in this debug-message.
     * @param data - Object that should be part of debug-message.
     */
    public static void debugP(String text, Object data) {
        getHandler().debugPMessage(text, data);
    }
	
    /**
     * Entry-point for creating debug-messages.
     * 
     * @param text - Text to be displayed/logged in this debug-message.
     * @param data - Object that should be part of debug-message.
     */
    public void debugPMessage(String text, Object data) {
        messageHandler.debugP(text, data);
    }
	
    /**
     * This is a special entry-point for creating used when something can be identified that should
     * never happen. Similar to ASSERT(false). 
     * 
     * @param text - Text to be displayed/logged for this incident.
     * @param data - Object that should be part of this message.
     * 
     * @throws AssertionError This is a way to interrupt execution, since this should never happen :-)
     */
    public static void cantHappen(String text, Object data) throws AssertionError {
        // With SimpleMessageHandler installed this always throws AssertionError. Other handlers
        // decide for themselves.
        getHandler().cantHappenMessage(text, data);
    }
	
    /**
     * This is a special entry-point for creating used when something can be identified that should
     * never happen. Similar to ASSERT(false). 
     * 
     * @param text - Text to be displayed/logged for this incident.
     * @param data - Object that should be part of this message.
     * 
     * @throws AssertionError This is a way to interrupt execution, since this should never happen :-)
     */
    public void cantHappenMessage(String text, Object data) throws AssertionError {
        messageHandler.cantHappen(text, data);
    }
	
    /**
     * Create a message-timer. Could be used for measuring execution-time of functions/methods etc.
     * 
     * @param key - this is the "name" of the timer. Could be anything.
     * @return The timer object created. A IMetric-object.
     */
    public static IMetric createTimer(String key) {
        return getHandler().createTimerMessage(key);
    }
	
    /**
     * Create a message-timer. Could be used for measuring execution-time of functions/methods etc.
     * 
     * @param key - this is the "name" of the timer. Could be anything.
     * @return The timer object created. A IMetric-object.
     */
    public IMetric createTimerMessage(String key) {
        return messageHandler.createTimer(key);
    }
	
    /**
     * Timer-print. This is the "stop" metod of timer.
     * 
     * @param text - Text to be used/shown/logged at this message.
     * @param timer - The timer to "stop".
     */
    public static void timerP(String text, IMetric timer) {
        // Delegates to the current handler, which formats and logs the timer.
        getHandler().timerPMessage(text, timer);
    }
	
    /**
     * Timer-print. This is the "stop" metod of timer.
     * 
     * @param text - Text to be used/shown/logged at this message.
     * @param timer - The timer to "stop".
     */
    public void timerPMessage(String text, IMetric timer) {
        messageHandler.timerP(text, timer);
    }
}
