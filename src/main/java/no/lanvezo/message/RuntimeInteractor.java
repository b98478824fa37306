package no.lanvezo.message;

import java.awt.Component;

import no.lanvezo.message.interaction.IMsgInteractor;
import no.lanvezo.message.interaction.SimpleMsgInteractor;

/**
 * Singleton holding the interactor used to present messages.
 */
public class RuntimeInteractor {
	// allow override of msgInteractor object:
	private static IMsgInteractor defaultInteractor;
	private static RuntimeInteractor interactor;
	private IMsgInteractor msgInteractor;
	private RuntimeInteractor() {
		// defaultInteractor is read only when the singleton is built. Setting it afterwards does
		// not change the existing singleton, and setMsgInteractor must be used instead.
		if (defaultInteractor == null) {
			defaultInteractor = new SimpleMsgInteractor();
		}
		msgInteractor = defaultInteractor;
	}
	/**
	 * Singleton factory method.
	 *
	 * @return RuntimeInteractor singleton for defining what an interaction means for this message.
	 */
	public static synchronized RuntimeInteractor getInteractor() {
		if (interactor == null) {
			interactor = new RuntimeInteractor();
		}
		return interactor;
	}

	/**
	 * Interact with the given message.
	 *
	 * @param message Message passed to the interactor of the singleton.
	 */
	public static void interact(Message message) {
		// The static form creates the singleton on first use, fixing its interactor from the
		// default at that moment.
		getInteractor().interactMessage(message);
	}
	/**
	 * Interact with the given message.
	 *
	 * @param message Message passed to the interactor of the singleton.
	 * @param owner Component the message belongs to.
	 */
	public static void interact(Message message, Component owner) {
		getInteractor().interactMessage(message, owner);
	}
	/**
	 * Interact with the given message.
	 *
	 * @param message Message passed to the interactor held in this object.
	 */
	public void interactMessage(Message message) {
		msgInteractor.interact(message);
	}
	/**
	 * Interact with the given message.
	 *
	 * @param message Message passed to the interactor held in this object.
	 * @param owner Component the message belongs to.
	 */
	public void interactMessage(Message message, Component owner) {
		msgInteractor.interact(message, owner);
	}

	/**
	 * Throws so the singleton cannot be duplicated.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	/**
	 *
	 * @return IMsgInteractor Interactor used when the singleton is created.
	 */
	public static IMsgInteractor getDefaultInteractor() {
		return defaultInteractor;
	}
	/**
	 * Default interactor, used when the singleton is created.
	 *
	 * @param defaultInteractor The interactor to be used.
	 */
	public static void setDefaultInteractor(IMsgInteractor defaultInteractor) {
		RuntimeInteractor.defaultInteractor = defaultInteractor;
	}
	/**
	 *
	 * @return IMsgInteractor Current interactor used by this object.
	 */
	public IMsgInteractor getMsgInteractor() {
		return msgInteractor;
	}
	/**
	 * Update msginteractor for this object.
	 *
	 * @param pMsgInteractor Another interactor to be used by this object.
	 */
	public void setMsgInteractor(IMsgInteractor pMsgInteractor) {
		// A null interactor makes both interactMessage methods throw NullPointerException.
		msgInteractor = pMsgInteractor;
	}
}
