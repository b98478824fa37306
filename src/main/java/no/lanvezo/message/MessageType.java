package no.lanvezo.message;

import java.util.HashMap;
import java.util.Map;

/**
 * MessageType.
 *
 * Message type.
 *
 */
public class MessageType extends MessageEnums {
	/**
	 * constructor for MessageType.
	 *
	 * Each value is created only once, containing code and name, and registered for lookup.
	 *
	 * @param pCode Integer code for enum.
	 * @param pName Name, used to translate from name to code.
	 */
	protected MessageType(int pCode, String pName) {
		super(pCode, pName);
		// A duplicate code or name replaces the earlier entry, so lookup returns whichever
		// constant was created last.
		values.put(code, this);
		names.put(name, this);
	}

	/**
	 * Static utility method to find a MessageType from an int.
	 *
	 * @param pCode Integer code to convert to MessageType.
	 * @return MessageType corresponding to the given pCode, if none found, null is returned.
	 */
	public static MessageType fromInt(int pCode) {
		// Returns null for any code not registered above, e.g. fromInt(8).
		return (MessageType) values.get(new Integer(pCode));
	}

	/**
	 * Static utility method to find a MessageType from a String.
	 *
	 * @param pName Name to convert to MessageType.
	 * @return MessageType corresponding to the given pName, if none found, null is returned.
	 */
	public static MessageType fromString(String pName) {
		// Matching is exact and case-sensitive: "info" returns null, while "Info" returns
		// MSGTYPE_INFO.
		return (MessageType) names.get(pName);
	}

	/**
	 * These maps are declared before the constants below on purpose. Static fields initialise in
	 * source order, so moving them after the constants would leave them null when the constructor
	 * registers each value.
	 */
	private static final Map values = new HashMap();
	private static final Map names = new HashMap();

	public static final MessageType MSGTYPE_QQ = new MessageType(-1, "QQ");

	/**
	 * Quiet warning.
	 */
	public static final MessageType MSGTYPE_QWARN = new MessageType(-2, "QWarn");

	/**
	 * No type.
	 */
	public static final MessageType MSGTYPE_NONE = new MessageType(0, "None");

	/**
	 * Info, typically for programs.
	 */
	public static final MessageType MSGTYPE_INFO = new MessageType(1, "Info");

	/**
	 * Something of interest to a log. typically used in log (file, mail etc)
	 */
	public static final MessageType MSGTYPE_LOG = new MessageType(2, "Log");

	/**
	 * Security message. Typically user authentication etc.
	 */
	public static final MessageType MSGTYPE_SECURITY = new MessageType(3, "Security");

	/**
	 * Message for debugging.
	 */
	public static final MessageType MSGTYPE_DEBUG = new MessageType(4, "Debug");

	/**
	 * Message for indicating status on a counter/progress panel,.
	 */
	public static final MessageType MSGTYPE_STATUS = new MessageType(5, "Status");

	/**
	 * Message for indicating progress of an iteration,.
	 */
	public static final MessageType MSGTYPE_PROGRESS = new MessageType(6, "Progress");

	/**
	 * Message for indicating a timer error,.
	 */
	public static final MessageType MSGTYPE_TIMER = new MessageType(7, "Timer");

}
