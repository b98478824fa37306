/*
 * Contract for a sink that records each message passed to log.
 */
package no.lanvezo.message.log;

import no.lanvezo.message.Message;

public interface IMsgLogger {

    void log(Message msg);

}
