/*
 * Fills a message for a number and arguments, returning a boolean.
 */
package no.lanvezo.message.provider;

import no.lanvezo.message.Message;

public interface IMsgProvider {

    boolean getMessage(Message msg, long msgNo, Object[] arguments);

}
