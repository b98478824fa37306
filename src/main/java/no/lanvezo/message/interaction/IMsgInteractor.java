/*
 * Contract for handling a message, optionally relative to an AWT parent component.
 */
package no.lanvezo.message.interaction;

import java.awt.Component;

import no.lanvezo.message.Message;

public interface IMsgInteractor {

    void interact(Message msg);
    void interact(Message msg, Component parent);

}
