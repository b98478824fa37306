package no.lanvezo.message.provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import no.lanvezo.message.CLogLevels;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageText;
import no.lanvezo.message.MessageType;
import no.lanvezo.message.ReplySetType;
import no.lanvezo.message.RuntimeLogger;

/**
 * RuntimeProvider provides message texts for Genova Runtime messages.
 * <br/>
 * Genova Runtime framework messages are fetched from a properties file.
 * The properties file has a default name of "no/lanvezo/message/genova.runtime.messages" which
 * can be overridden with static attribute.
 * <br/>
 * It provides
 * <ul>
 * <li>Message number as key</li>
 * <li>Message type</li>
 * <li>Declared Replyset for message to IMsgInteractor</li>
 * <li>Message title (short description for users or developers)</li>
 * <li>Message format (text)</li>
 * </ul>
 * Each line in the properties file has a key equal to the message number and contains
 * the 4 other parts separated with a semicolon.
 *
 */

public class RuntimeProvider implements IMsgProvider {

    /**
     * Per-number caches keyed by Long. They are filled on first request from props and never
     * cleared.
     */
    private final Map messages = new HashMap();
    private final Map messageTypes = new HashMap();
    private final Map messageReplySets = new HashMap();
    private final Map messageTitles = new HashMap();
    private Properties props;

    /**
     * Read only in the constructor, so a new file name affects only providers created afterwards.
     */
    private static String messageFileName = "no/lanvezo/message/genova.runtime.messages";
    /**
     * Read on each uncached lookup. String.split treats it as a regular expression, so characters
     * like "|" must be escaped.
     */
    private static String messagePartSep = ";";

    public RuntimeProvider() {
        // Throws RuntimeException, after logging, when the file is missing or unreadable.
        loadMessages(messageFileName);
    }

    /**
     * Get message texts for Genova Runtime messages.
     * Message key, message format,message title and type is fetched from a properties file.
     */
    public synchronized boolean getMessage(Message msg, long msgNo, Object[] arguments) {
        // Synchronized because a lookup may write all four maps together.
        Long no = new Long(msgNo);
        MessageText msgText = (MessageText) messages.get(no);

        if (msgText == null) {
            String propVal = props.getProperty(no.toString());
            if (propVal != null) {
                // Limit 4 keeps separators inside the text, so "a;b;c;d;e" gives "a", "b", "c",
                // "d;e". An entry with fewer than three separators fails at propParts[3].
                String[] propParts = propVal.split(messagePartSep, 4);

                msgText = new MessageText(msgNo, propParts[3]);
                messages.put(no, msgText);
                messageTypes.put(no, propParts[0]);
                messageReplySets.put(no, propParts[1]);
                messageTitles.put(no, propParts[2]);
            }
        }

        if (msgText != null) {
            msg.setMessageText(msgText.substitute(true, arguments));
            msg.setMsgNo(msgNo);
            msg.setLogLevel(CLogLevels.LOG_CENTRAL);
            // An unknown type or reply set gives null, and the message keeps its existing value.
            MessageType msgType = MessageType.fromString((String) messageTypes.get(no));
            if (msgType != null) {
                msg.setMsgType(msgType);
            }

            ReplySetType msgReplySet = ReplySetType.fromString((String) messageReplySets.get(no));
            if (msgReplySet != null) {
                msg.setValidReplies(msgReplySet);
            }
            
            msg.setTitle((String) messageTitles.get(no));
        }
        // Returns true even when no entry exists; msg is then left untouched.
        return true;
    }

    /**
     * Read properties file.
     *
     *
     * @param fileName the file to read
     */
    private void loadMessages(String fileName) {
        try {
            props = new Properties();
            // Read in from the classpath
            InputStream in = getClass().getClassLoader().getResourceAsStream(fileName);
            if (in == null) {
                String message = "Unable to open Genova runtime message file: " + fileName;
                RuntimeLogger.log(new Message(message));
                throw new RuntimeException(message);
            }
            props.load(in);
            in.close();
        } catch (IOException ex) {
            String message = "Error reading from Genova runtime message file: " + fileName;
            RuntimeLogger.log(new Message(message));
            throw new RuntimeException(message,ex);
        }

    }

    public static String getMessageFileName() {
        return messageFileName;
    }

    public static void setMessageFileName(String messageFileName) {
        RuntimeProvider.messageFileName = messageFileName;
    }

    public static String getMessagePartSep() {
        return messagePartSep;
    }

    public static void setMessagePartSep(String messagePartSep) {
        RuntimeProvider.messagePartSep = messagePartSep;
    }

}
