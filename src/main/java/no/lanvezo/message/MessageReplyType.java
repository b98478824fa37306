/*
 * Reply constants, each registered by code in a static map so fromInt can look one up. Display
 * names come from the message catalog through RuntimeMsg at class initialization.
 */
package no.lanvezo.message;

import java.util.HashMap;
import java.util.Map;

public class MessageReplyType extends MessageEnums {
    
    /**
     * Declared before the constants, because static initializers run in textual order; placed
     * below them, it would still be null when the constructors call put.
     */
    private static final Map values = new HashMap();

    protected MessageReplyType(int pCode, String pName) {
        super( pCode, pName);
        // A later constant with the same code replaces the earlier one. REPLY_OK and REPLY_YES
        // both use 1, so fromInt(1) returns REPLY_YES, and the two compare equal through
        // MessageEnums.equals.
        values.put( code, this);
    }
    
    /**
     * Returns null for an unregistered code; fromInt(Integer.MAX_VALUE) gives REPLY_NONE.
     */
    public static MessageReplyType fromInt( int pCode) {
        return (MessageReplyType)values.get( new Integer( pCode));
    }

    /** "REPLY_NO"     */
    public static final MessageReplyType REPLY_NO = new MessageReplyType( -1,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_NO, null).getMessageText());
    /** "REPLY_CANCEL" */
    public static final MessageReplyType REPLY_CANCEL = new MessageReplyType( 0,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_CANCEL, null).getMessageText());
    /** "REPLY_OK"     */
    public static final MessageReplyType REPLY_OK = new MessageReplyType( 1,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_OK, null).getMessageText());
    /** "REPLY_YES"    */
    public static final MessageReplyType REPLY_YES = new MessageReplyType( 1,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_YES, null).getMessageText());
    /** "REPLY_INFO" */
    public static final MessageReplyType REPLY_INFO = new MessageReplyType( 2,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_INFO, null).getMessageText());
    /** "REPLY_IGNORE" */
    public static final MessageReplyType REPLY_IGNORE = new MessageReplyType( 3,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_IGNORE, null).getMessageText());
    /** "REPLY_RETRY" */
    public static final MessageReplyType REPLY_RETRY = new MessageReplyType( 4,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_RETRY, null).getMessageText());
    /** "REPLY_ABORT" */
    public static final MessageReplyType REPLY_ABORT = new MessageReplyType( 5,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_ABORT, null).getMessageText());
    /** "REPLY_NONE" indicates not defined */
    public static final MessageReplyType REPLY_NONE = new MessageReplyType( Integer.MAX_VALUE,
            RuntimeMsg.get( CRuntimeMsg.CM_TEXT_UNKNOWN, null).getMessageText());
}
