package no.lanvezo.support;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.metric.IMetric;

//*****************************************************************************
// IMessageHandler
//*****************************************************************************
/**
 * IMessageHandler.
 *
 * This interface is to be used by 'Message' classes.
 * 
 */
public interface IMessageHandler
{
	
	/**
	* Method to log message
	*
	* @param msgID message number
	* @param msgKey Key text used to identify the message
	* @param msgArgs message argumanets
	*/
	public abstract void log(long msgID, String msgKey, Object[] msgArgs);

	/**
	 * Method to log message
	 *
	 * @param msgID message number
     * @param msgKey Key text used to identify the message
     * @param thrw Exception
	 * @param msgArgs message arguments
	 */
	public abstract void log(long msgID, String msgKey, Throwable thrw, Object[] msgArgs);

	/**
	 * Method to get message text
	 *
	 * @param msgID message number
     * @param msgKey Key text used to identify the message
     * @param parms formating parameters as needed.
	 */
	public abstract String getText(long msgID, String msgKey, Object[] parms);

	/**
	 * Method to log an exception.
	 */
	public abstract void logException(Throwable t);
	
	/**
	 * Method to create a new exception:
	 * <pre>
	 *   return getMessageHandler().newException( 
	 *           GenovaSrvMessage.ENTITY_FIND_ALREADY_EXISTS, 
	 *           "Entity already exists.", 
     *           null,
	 *           args );
	 * </pre>
	 *
	 * @param msgID message number
     * @param msgKey Key text used to identify the message     
     * @param cause The cause of this exception
	 * @param msgArgs formating parameters as needed.
     * @return A GenovaBaseException
	 */
	public abstract GenovaBaseException newException(long msgID, String msgKey, Throwable cause, Object[] msgArgs);

	/**
	 * Method to createa a question
	 *
	 * @param msgID message number
     * @param msgKey resource key for the question, also used for routing
	 * @param msgArgs message formating arguments
	 */
	public abstract MessageReplyType question(long msgID, String msgKey, Object[] msgArgs);

	/**
	 * Method to createa a prompt
	 *
	 * @param msgID message number
     * @param msgKey resource key for the question, also used for routing
     * @param defResp default response
	 * @param msgArgs message formating arguments
	 */
	public abstract String prompt(long msgID, String msgKey, String defResp, Object[] msgArgs);

	/**
	 * Method query current debugging state for specified feature
	 *
	 * @param feat Feature about which the query is about
     * @return true if debugging active, false otherwise
	 */
	public abstract boolean isDebug(String feat);

	/**
	 * Method debug output
	 *
	 * @param feat Feature to use for debug output
	 * @param msg Message to be logged
	 */
	public abstract void debugP(String feat, Object msg);

	/**
	 * Assertion helper
     * The message 'Cant Happen', 'Program logic error'
	 *
	 * @param function PLace the problem happened
	 * @param msg The text message logged
	 */
	public abstract void cantHappen(String function, Object msg) throws AssertionError;
	
	
	
	/**
	 * Returns a metric for the given id. timerP takes a name and an IMetric, so a metric created
	 * here can be passed there for logging.
	 */
	public abstract IMetric createTimer(String id);
	
	
	/**
	 * Method log timer data
	 *
	 * @param name Name of timer
	 * @param metric The timer
	 */
	public abstract void timerP(String name, IMetric metric);
	
}
