package no.lanvezo.testsupport;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.RuntimeInteractor;
import no.lanvezo.message.interaction.IMsgInteractor;

/**
 * An interactor that answers every message with a set reply, and a typed text when one is given,
 * and keeps the messages it was shown.
 */
public class AnsweringInteractor implements IMsgInteractor {

    public MessageReplyType reply;
    private String text;
    public final List messages = new Vector();

    public AnsweringInteractor(MessageReplyType reply) {
        this.reply = reply;
    }

    public AnsweringInteractor(MessageReplyType reply, String text) {
        this(reply);
        this.text = text;
    }

    /** Makes a new interactor answering with reply the one RuntimeInteractor uses. */
    public static AnsweringInteractor install(MessageReplyType reply) {
        AnsweringInteractor interactor = new AnsweringInteractor(reply);
        RuntimeInteractor.getInteractor().setMsgInteractor(interactor);
        return interactor;
    }

    public void interact(Message msg) { interact(msg, null); }

    public void interact(Message msg, Component parent) {
        messages.add(msg);
        msg.setReply(reply);
        if (text != null) msg.setReplString(text);
    }
}
