package no.lanvezo.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of default reply sets.
 *
 * ReplySetType maps 1-1 to MessageReplyType sets.
 */
public class ReplySetType extends MessageEnums {
	/**
	 * constructor for ReplySetType.
	 *
	 * Each value is created only once, containing code and name, and registered for lookup.
	 */
	protected ReplySetType(int pCode, String pName, MessageReplyType[] msgReplyTypeSet) {
		super(pCode, pName);
		// A null set falls back to the single OK set. REPLSET_FILE_EXISTS through REPLSET_DATE
		// therefore all share that one array.
		this.msgReplyTypeSet = (msgReplyTypeSet != null) ?   msgReplyTypeSet : defaultMsgReplySet;
		values.put(code, this);
		names.put(name, this);
	}

	/**
	 * Static utility method to find a ReplySetType from an int.
	 *
	 * @param pCode
	 * @return ReplySetType corresponding to the given pCode, if none found, null is returned.
	 */
	public static ReplySetType fromInt(int pCode) {
		// Codes run from -103 to 6 with gaps. Unregistered codes such as -3 or 7 return null.
		return (ReplySetType) values.get(new Integer(pCode));
	}

	/**
	 * Static utility method to find a ReplySetType from a String.
	 *
	 * @param pName
	 * @return ReplySetType corresponding to the given pName, if none found, null is returned.
	 */
	public static ReplySetType fromString(String pName) {
		// Names are case-sensitive: "Ok" returns null, while "OK" returns REPLSET_OK.
		return (ReplySetType) names.get(pName);
	}

	private MessageReplyType[] msgReplyTypeSet;

	/**
	 * The maps, the default set and the reply arrays must all stay above the constants. Otherwise
	 * static init order would leave them null when the constructors below run.
	 */
	private static final Map values = new HashMap();
	private static final Map names = new HashMap();

	/**
	 * Set used when no reply set is given.
	 */
	private static final MessageReplyType[] defaultMsgReplySet = new MessageReplyType[] { MessageReplyType.REPLY_OK };

	/**
	 * Return simple enum as messageReplySet.
	 *
	 * @return MessageReplyType[] MessageReplySet corresponding to this set.
	 */
	public MessageReplyType[] toReplySet() {
		// Returns the stored array itself, which may be shared between constants: REPLSET_STRING
		// and REPLSET_OKCANCEL hold the same okCancel array. Callers must not modify it, or every
		// constant sharing it changes.
		return msgReplyTypeSet;
	}

	private static final MessageReplyType[] none = new MessageReplyType[] { MessageReplyType.REPLY_NONE };
	private static final MessageReplyType[] ok = new MessageReplyType[] { MessageReplyType.REPLY_OK };
	private static final MessageReplyType[] okCancel =
		new MessageReplyType[] { MessageReplyType.REPLY_OK, MessageReplyType.REPLY_CANCEL };
	private static final MessageReplyType[] yesNo = new MessageReplyType[] { MessageReplyType.REPLY_YES, MessageReplyType.REPLY_NO };
	private static final MessageReplyType[] yesNoCancel =
		new MessageReplyType[] { MessageReplyType.REPLY_YES, MessageReplyType.REPLY_NO, MessageReplyType.REPLY_CANCEL };
	private static final MessageReplyType[] abortRetryIgnore =
		new MessageReplyType[] { MessageReplyType.REPLY_ABORT, MessageReplyType.REPLY_RETRY, MessageReplyType.REPLY_IGNORE };
	private static final MessageReplyType[] okInfo = new MessageReplyType[] { MessageReplyType.REPLY_OK, MessageReplyType.REPLY_INFO };

	/**
	 * 'Reply' is a file that exists.
	 */
	public static final ReplySetType REPLSET_FILE_EXISTS = new ReplySetType(-100, "FileExists", null);

	/**
	 * 'Reply' is a dir that exists.
	 */
	public static final ReplySetType REPLSET_DIR_EXISTS = new ReplySetType(-101, "DirExists", null);

	/**
	 * 'Reply' is a file.
	 */
	public static final ReplySetType REPLSET_FILE = new ReplySetType(-102, "File", null);

	/**
	 * 'Reply' is a dir.
	 */
	public static final ReplySetType REPLSET_DIR = new ReplySetType(-103, "Dir", null);

	/**
	 * 'Reply' is a date.
	 */
	public static final ReplySetType REPLSET_DATE = new ReplySetType(-2, "Date", null);

	/**
	 * 'Reply' is a string.
	 */
	public static final ReplySetType REPLSET_STRING = new ReplySetType(-1, "String", okCancel);

	/**
	 * 'Reply' is NONE (answer is not expected).
	 */
	public static final ReplySetType REPLSET_NONE = new ReplySetType(0, "None", none);

	/**
	 * 'Reply' is OK (just press OK, it is ok 'for me').
	 */
	public static final ReplySetType REPLSET_OK = new ReplySetType(1, "OK", ok);

	/**
	 * 'Reply' is OKCANCEL (just press OK, or cancel an operation).
	 */
	public static final ReplySetType REPLSET_OKCANCEL = new ReplySetType(2, "OKCancel", okCancel);

	/**
	 * 'Reply' is YES/NO (just press Yes/No).
	 */
	public static final ReplySetType REPLSET_YESNO = new ReplySetType(3, "YesNo", yesNo);

	/**
	 * 'Reply' is YESNOCANCEL (answer with Yes/No or cancel the operation).
	 */
	public static final ReplySetType REPLSET_YESNOCANCEL = new ReplySetType(4, "YesNoCancel", yesNoCancel);

	/**
	 * 'Reply' is Abort/Retry/Ignore (stop, do again, or go on).
	 */
	public static final ReplySetType REPLSET_ABORTRETRYIGNORE = new ReplySetType(5, "AbortRetryIgnore", abortRetryIgnore);

	/**
	 * 'Reply' is OKI (just push OK or show me more info).
	 */
	public static final ReplySetType REPLSET_OKINFO = new ReplySetType(6, "OKInfo", okInfo);
}
