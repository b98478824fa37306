package no.lanvezo.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** container for messages, i.e. text with log and display-properties,
 *  non-translated text, number lists and references, as well as
 *  more advanced text handling
 */
public class Message implements CLogLevels,Serializable {
    
    /**
     * The initial capacity of the description list, which grows as lines are added.
     */
    private static final int TEXT_SIZE = 2;
    
    /**
     * Shared by all instances. Runtime ids are random, so two messages can in principle get the
     * same id.
     */
    private static Random generator = new Random();
    private final long runtimeId;
    
    private long msgNo;
    private Object[] args;
    
    private MessageType msgType = MessageType.MSGTYPE_NONE;
    private long logLevel = LOG_DEFAULT;
    
    private String title;
    /**
     * Starts empty. setMessageText keeps it non-null, but the String constructor stores its
     * argument as given.
     */
    private String messageText = "";
    private String hint;
    private List description = new ArrayList(TEXT_SIZE);
    private ReplySetType validReplies = ReplySetType.REPLSET_NONE;
    private MessageReplyType reply = MessageReplyType.REPLY_NONE;
    
    private String replString = "";
    
    private Throwable thrown;
    
    // ------------------------------------------------------------------------
    
    /** 
     * public constructor, creates a random runtimeId, basic values are REPLY_NONE
     *       and logLevel LOG_DEFAULT
     */
    public Message() {
        // msgNo stays 0, which copy treats as unset.
        runtimeId = generator.nextLong();
        this.args = null;
    }

    /**
     * Public constructor with paramaters, creates a random runtimeId
     */
    public Message( long pMsgNo, Object[] args) {
        this.msgNo = pMsgNo;
        this.args = args;
        runtimeId = generator.nextLong();
    }
    
    public Message( String pText) {
        this();
        this.messageText = pText;
    }
    
    /**
     * Public constructor, same as the constructor with the same parameters.
     * The difference is that in this case we have one more parameter, 
     * which helps us to identify if we have message about error,
     * warning or just information.
     */
    public Message( long pMsgNo, Object[] args, MessageType pMsgType) {
        this( pMsgNo, args);
        this.msgType = pMsgType;
    }
    
    //-------------------------------------------------------------------------
    
    public String toString() {
        // Example: id 42, msgNo -1101, title File, text missing and reply Retry give "Msg[42]
        // #-1101 'File': missing = Retry". The trim drops the trailing space when the text is
        // empty.
        StringBuffer sb = new StringBuffer("Msg[");
        sb.append( this.getRuntimeId());
        sb.append( "] #");
        sb.append( this.getMsgNo());
        if ( title != null && !title.equals( "")) {
            sb.append( " '");
            sb.append( title);
            sb.append( "'");
        }
        sb.append( ": ");
        sb.append( messageText);
        
        if ( replString != null && !replString.equals( "")) {
            sb.append( " = ");
            sb.append( replString);
        }
        return sb.toString().trim();
    }
    
    //-------------------------------------------------------------------------
    
    /**
     * after getRuntimeId it is called a replyId, for instance.
     */
    public long getRuntimeId() { return runtimeId; }
    
    /**
     * return code
     */
    public void setMsgNo( long pMsgNo) { msgNo = pMsgNo; }
    /**
     * copy treats 0 as unset.
     */
    public long getMsgNo() { return msgNo; }
    
    /**
     * indexed arguments to message
     */
    public void setArgs( Object[] pArgs) { args = pArgs; }
    public Object[] getArgs() { return args; }
    
    /** 
     * Kind of returns...
     */
    public void setValidReplies( ReplySetType pReplies) { validReplies = pReplies; }
    public ReplySetType getValidReplies() { return validReplies; }

    /** 
     * What the user replied, on error will be REPLY_NONE with start value REPLY_NONE
     */
    public void setReply( MessageReplyType pRepl) { reply = pRepl; }
    public MessageReplyType getReply() { return reply; }
    
    public void setMsgType( MessageType pMsgType) { this.msgType = pMsgType; }
    public MessageType getMsgType() { return this.msgType; }
    
    /** to what log this message should be written
     * @param pLogLevel
     */
    public void setLogLevel( long pLogLevel) { this.logLevel = pLogLevel; }
    public long getLogLevel() { return this.logLevel; }
    
    /**
     * a description line for this Message.
     * @param index this position is used in setting the string
     * @param txt to be displayed.
     */
    public void setDescription( int index, MessageText txt) {
        // txt must not be null. Its current toString, the last substitution, is what gets stored.
        setDescription( index, txt.toString());
    }

    /**
     * a description line for this Message.
     * @param index this position is used in setting the string
     * @param txt to be displayed.
     */
    public void setDescription( int index, String txt) {
        // Pads with nulls up to index. Setting index 3 on an empty list adds four slots and fills
        // the last; the others read back as empty strings.
        if ( index < 0) {
            throw new IndexOutOfBoundsException();
        }
        int currSize = description.size();
        if ( index >= currSize) {
            for (int i = currSize; i <= index; i++) {
                description.add( null);
            }
        }
        description.set( index, txt);
    }
    
    /**
     * Adds one description line <code>txt<code> to the existing description.
     * @param txt to be added
     */
    public void addDescription( String txt) {
        description.add( txt);
    }

    /**
     * clears the description lines of the sub-messages
     */
    public void clearDescription() {
        description.clear();
    }

    /**
     * take a calssical empty String, if nothing is set.
     * @param index this position is used to retrieve the string
     * @return description line at <code>index</code>
     */
    public String getDescription( int index) {
        // A negative index throws. An index past the end, or a padded slot, returns an empty
        // string.
        if ( index < 0) {
            throw new IndexOutOfBoundsException();
        }
        String line = null;
        if ( index < description.size() ) {
            line = (String)description.get( index);
        }
        return (line == null) ? "" : line;
    }
    
    /** 
     * the description of the sub-messages
     * @param delimiter which is used for separating
     * @return description of all submessages
     */
    public String getDescription(String delimiter) {
        // Null lines add nothing but keep their delimiter, so lines a, null, b with "," give
        // "a,,b". A null delimiter joins the lines without separators.
        StringBuffer sb = new StringBuffer();
        for (Iterator it = description.iterator(); it.hasNext();) {
            String s = (String)it.next();
            if (s != null) {
                sb.append(s);
            }
            if ( delimiter != null && it.hasNext()) {
                sb.append( delimiter);
            }
        }
        return sb.toString();
    }

    /**
     * it adds the complete text of the underlying Message
     * @param that add this message
     */
    public void addMessage( Message that) {
        // Appends the other message's summary line, then its description lines. An exception
        // already set here is kept.
        if ( that == null) {
            return;
        }
        addDescription(that.toString());
        for (Iterator it=that.description.iterator(); it.hasNext();) {
            addDescription( (String)it.next());
        }
        if ( thrown == null) {
            setException( that.thrown);
        }
    }
    
    /** to replace the elements set with setters.
     *  it is very improtant not to copy the args.
     */
    public void copy( Message that) {
        // Fills in only what is unset here, and values already present win. The exceptions are log
        // levels, which are OR-ed, and description lines, which are appended. args are never
        // copied.
        if ( that == null) return;
        if ( msgNo == 0) {
            this.msgNo = that.msgNo;
        }
        // Example: LOG_LOCAL (2) here and LOG_CENTRAL (4) there give 6, so both destinations are
        // kept.
        this.logLevel |= that.logLevel;
        
        if ( this.thrown == null) {
            this.thrown = that.thrown;
        }
        if ( that.description != null) {
            this.description.addAll( that.description);
        }
        if ( ( msgType == null) || msgType.equals( MessageType.MSGTYPE_NONE)) {
            this.msgType = that.msgType;
        }
        
        if ( ( reply == null) || reply.equals( MessageReplyType.REPLY_NONE)) {
            this.reply = that.reply;
        }
        if ( ( validReplies == null) || validReplies.equals( ReplySetType.REPLSET_NONE)) {
            this.validReplies = that.validReplies;
        }
        // Whitespace-only text counts as empty and is replaced.
        if ( isEmpty( this.messageText)) {
            this.messageText = that.messageText;
        }
        if ( isEmpty( this.hint)) {
            this.hint = that.hint;
        }
        if ( isEmpty( this.title)) {
            this.title = that.title;
        }
        if ( isEmpty( replString)) {
            this.replString = that.replString;
        }
    }

    public static boolean isEmpty( String s) {
        return ( s == null || s.trim().length() == 0);
    }
    
    public void setTitle( String pTitle) { this.title = pTitle; }
    public String getTitle() { return this.title; }
    
    /** An arbitrary text for this message instance
     * @param pMessageText
     */
    public void setMessageText( String pMessageText) { this.messageText = pMessageText == null ? "" : pMessageText; }
    public String getMessageText() { return messageText; }

    /** 
     * a hint for what to do with this exception.
     * @param pHint A hint stored in the message container.
     */
    public void setHint( String pHint) { this.hint = pHint; }
    public String getHint() { return hint; }
    
    /**
     * remember the relating exception (null if none)
     * @param exc exception that caused this message
     */
    public void setException( Throwable exc) { this.thrown = exc; }
    public Throwable getException() {
        return thrown;
    }

    /**
     * set a reply String
     * @param newRepl string for the reply
     */
    public void setReplString( String newRepl) {
        // Kept non-null, so toString only has to test for an empty string.
        this.replString = newRepl == null ? "" : newRepl;
    }
    public String getReplString() { return this.replString; }
    
}
