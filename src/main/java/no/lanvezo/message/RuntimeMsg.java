package no.lanvezo.message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lanvezo.message.provider.IMsgProvider;
import no.lanvezo.message.provider.RuntimeProvider;

/**
 * Singleton factory class for creating messages.
 */
public class RuntimeMsg {
	// allow override of default provider:
	private static IMsgProvider defaultProvider;

	private static RuntimeMsg runtimeMsg;
	private List providers;
	private RuntimeMsg() {
		providers = new LinkedList();
		if (defaultProvider == null) {
			// defaultProvider is read only here. setDefaultProvider therefore refuses to change it
			// once the singleton exists.
			defaultProvider = new RuntimeProvider();
		}
		addProvider(defaultProvider);
	}
	/**
	 * Singleton factory method.
	 *
	 * @return RuntimeMsg singleton for creating messages.
	 */
	public static synchronized RuntimeMsg getRuntimeMsg() {
		if (runtimeMsg == null) {
			runtimeMsg = new RuntimeMsg();
		}
		return runtimeMsg;
	}

	/**
	 * Static point of entry for creating messages.
	 *
	 * @param msgNo Number of message
	 * @param args Array of objects to be filled into formatted message text.
	 *
	 * @return Message qualified message (or not if not containing qualified text).
	 */
	public static Message get(long msgNo, Object[] args) {
		return getRuntimeMsg().getMessage(msgNo, args);
	}

	/**
	 * Generic point of entry for creating messages.
	 *
	 * @param msgNo Number of message
	 * @param args Array of objects to be filled into formatted message text.
	 *
	 * @return Message qualified message (or not if not containing qualified text).
	 */
	public Message getMessage(long msgNo, Object[] args) {
		// The message is created before any provider runs. With no providers it is returned
		// unfilled.
		Message message = new Message(msgNo, args);

		// Provide message until stopped:
		boolean cont = true;
		Iterator it = providers.iterator();

		while (cont && it.hasNext()) {
			IMsgProvider provider = (IMsgProvider)it.next();
			// Each provider returns whether the chain should go on. Returning false skips all
			// later providers, and an exception from a provider leaves the rest skipped as well.
			cont = provider.getMessage(message, msgNo, args);
		}
		return message;
	}

	/**
	 * Register one more provider.
	 *
	 * @param pProvider Add this provider to registers.
	 */
	public void addProvider(IMsgProvider pProvider) {
		providers.add(pProvider);
	}
	/**
	 *
	 * @return List Providers of this object.
	 */
	public synchronized List getProviders() {
		// Returns the live list, so changes made through it affect message creation directly.
		return providers;
	}
	/**
	 * Update providers of this object.
	 *
	 * @param pProviders List of providers to set.
	 */
	public void setProviders(List pProviders) {
		// Null is rejected so getMessage and clearProviders never see a null list.
		if (pProviders == null) {
			throw new NullPointerException();
		}
		this.providers = pProviders;
	}

	/**
	 * Clear provider list.
	 */
	public void clearProviders() {
		// This also removes the default provider, so messages come back unfilled until a provider
		// is added.
		providers.clear();
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 *
	 * @return IMsgProvider added when the singleton is created.
	 */
	public static IMsgProvider getDefaultProvider() {
		return defaultProvider;
	}
	/**
	 * Default provider, can only be set before the singleton is created.
	 *
	 * @param defaultProvider The provider to be used.
	 */
	public static void setDefaultProvider(IMsgProvider defaultProvider) {
		// The check guards against a default that would be silently ignored, since the constructor
		// has already read it.
		if (runtimeMsg != null) {
			throw new IllegalStateException("RuntimeMsg singleton already created");
		}
		RuntimeMsg.defaultProvider = defaultProvider;
	}
}
