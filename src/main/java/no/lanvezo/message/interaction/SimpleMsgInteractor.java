/*
 * No-op interactor: both overloads return at once, ignoring the message and any parent.
 */
package no.lanvezo.message.interaction;

import java.awt.Component;

import no.lanvezo.message.Message;

public class SimpleMsgInteractor implements IMsgInteractor {

    public void interact(Message msg) {
    }

    public void interact(Message msg, Component parent) {
    }

}
