package no.lanvezo.message.log;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageType;

import org.apache.log4j.Logger;

/**
 * A simple Logger implementation that wraps msg objects in a log4j
 * entry of appropriate type. Depends on log4j configuration applied
 * elsewhere in application for presentation of log.
 */
public class SimpleLogger implements IMsgLogger {
    private final Logger logger;

    public SimpleLogger(String loggerName) {
        // log4j returns the same logger for the same name, so instances built with one name share
        // configuration.
        logger = Logger.getLogger(loggerName);
    }

    /**
     * Types map to levels as follows. DEBUG goes to debug, INFO and LOG to info, QWARN and
     * SECURITY to warn, and NONE to error. Any other type is not logged at all. getMsgType() must
     * not be null.
     */
    public void log(Message message) {
        if (message.getMsgType().equals(MessageType.MSGTYPE_DEBUG)) {
            logger.debug(message, message.getException());
        }
        else if (message.getMsgType().equals(MessageType.MSGTYPE_INFO) ||
                 message.getMsgType().equals(MessageType.MSGTYPE_LOG)) {
            logger.info(message, message.getException());
        }
        else if (message.getMsgType().equals(MessageType.MSGTYPE_QWARN) ||
                 message.getMsgType().equals(MessageType.MSGTYPE_SECURITY)) {
            logger.warn(message, message.getException());
        }
        else if (message.getMsgType().equals(MessageType.MSGTYPE_NONE)) {
            logger.error(message, message.getException());
        }
    }
}
