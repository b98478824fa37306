package no.lanvezo.message;

import java.util.List;

import no.lanvezo.message.administration.IMessageAdmin;
import no.lanvezo.message.administration.SimpleMsgAdmin;
import no.lanvezo.message.interaction.IMsgInteractor;
import no.lanvezo.message.log.IMsgLogger;
import no.lanvezo.message.provider.IMsgProvider;

/**
 * Singleton manager keeping records of available messageinteractor, messagelogger and messageprovider.
 */
public class RuntimeAdmin {
	// allow override of msgAdmin object:
	private static IMessageAdmin defaultMsgAdmin;
	private static RuntimeAdmin messageAdmin;
	private IMessageAdmin msgAdmin;
	private RuntimeAdmin() {
		// defaultMsgAdmin is read only here, once, when the singleton is built. After the first
		// getMessageAdmin call, including through any static method below, setDefaultMsgAdmin no
		// longer affects the singleton, and setMsgAdmin must be used instead.
		if (defaultMsgAdmin == null) {
			// The created admin is stored as the default too. getDefaultMsgAdmin therefore returns
			// null until the singleton exists or a default is set.
			defaultMsgAdmin = new SimpleMsgAdmin();
		}
		msgAdmin = defaultMsgAdmin;
	}
	/**
	 * Singleton factory method.
	 *
	 * @return RuntimeAdmin singleton for creating/updating admin for current runtime.
	 */
	public static synchronized RuntimeAdmin getMessageAdmin() {
		if (messageAdmin == null) {
			messageAdmin = new RuntimeAdmin();
		}
		return messageAdmin;
	}
	/**
	 * Throws so the singleton cannot be duplicated.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	/**
	 *
	 * @return IMessageAdmin Current default administration object.
	 */
	public static IMessageAdmin getDefaultMsgAdmin() {
		return defaultMsgAdmin;
	}
	/**
	 * Default administration, used when the singleton is created.
	 *
	 * @param defaultMsgAdmin Update default msgadmin used in {@link #RuntimeAdmin()}
	 */
	public static void setDefaultMsgAdmin(IMessageAdmin defaultMsgAdmin) {
		RuntimeAdmin.defaultMsgAdmin = defaultMsgAdmin;
	}
	/**
	 *
	 * @return IMessageAdmin associated with this object.
	 */
	public IMessageAdmin getMsgAdmin() {
		return msgAdmin;
	}
	/**
	 * Update msgAdmin for this object.
	 *
	 * @param msgAdmin IMessageAdmin Replaces 'current' (not default) msgadmin.
	 */
	public void setMsgAdmin(IMessageAdmin msgAdmin) {
		// Every instance method below delegates to msgAdmin. Setting null makes them throw
		// NullPointerException.
		this.msgAdmin = msgAdmin;
	}

	/**
	 *
	 * @return Current default msginteractor.
	 */
	public static IMsgInteractor getInteractor() {
		// The static methods all act on the singleton's current msgAdmin and create the singleton
		// if it does not exist yet.
		return getMessageAdmin().getMessageInteractor();
	}
	/**
	 *
	 * @return Current msginteractor for this object.
	 */
	public IMsgInteractor getMessageInteractor() {
		return msgAdmin.getInteractor();
	}
	/**
	 * Update default interactor for this class.
	 *
	 * @param pInteractor Update interactor in underlying msgAdmin.
	 */
	public static void setInteractor(IMsgInteractor pInteractor) {
		getMessageAdmin().setMessageInteractor(pInteractor);
	}
	/**
	 * Update interactor for this object.
	 *
	 * @param pInteractor Update interactor in underlying msgAdmin.
	 */
	public void setMessageInteractor(IMsgInteractor pInteractor) {
		msgAdmin.setInteractor(pInteractor);
	}
	/**
	 *
	 * @return List Default list of MsgLoggers for this class.
	 */
	public static List getLoggers() {
		return getMessageAdmin().getMessageLoggers();
	}
	/**
	 *
	 * @return List associated with this object.
	 */
	public List getMessageLoggers() {
		return msgAdmin.getLoggers();
	}
	/**
	 * Update default logger for this class.
	 *
	 * @param pLoggers List of loggers, update logger in underlying msgAdmin.
	 */
	public static void setLoggers(List pLoggers) {
		getMessageAdmin().setMessageLoggers(pLoggers);
	}
	/**
	 * Update logger for this object.
	 *
	 * @param pLoggers List of loggers, replaces all loggers for this object.
	 */
	public void setMessageLoggers(List pLoggers) {
		// The list is handed to msgAdmin as given, and how it is stored depends on that admin.
		msgAdmin.setLoggers(pLoggers);
	}
	/**
	 * Remove all loggers from the singleton.
	 */
	public static void clearLoggers() {
		getMessageAdmin().clearMessageLoggers();
	}
	/**
	 * remove all loggers from this object.
	 */
	public void clearMessageLoggers() {
		msgAdmin.clearLoggers();
	}
	/**
	 * Add logger to list of the singleton.
	 *
	 * @param pLogger Add another logger to default msgAdmin.
	 */
	public static void addLogger(IMsgLogger pLogger) {
		getMessageAdmin().addMessageLogger(pLogger);
	}
	/**
	 * Add logger to list for this object.
	 *
	 * @param pLogger Add another logger to msgAdmin for this object.
	 */
	public void addMessageLogger(IMsgLogger pLogger) {
		msgAdmin.addLogger(pLogger);
	}
	/**
	 *
	 * @return List Default list of MsgProviders for this class.
	 */
	public static List getProviders() {
		return getMessageAdmin().getMessageProviders();
	}
	/**
	 *
	 * @return List associated with this object.
	 */
	public List getMessageProviders() {
		return msgAdmin.getProviders();
	}
	/**
	 * Update providers of the singleton.
	 *
	 * @param pProviders List of providers, replaces default providers for this class.
	 */
	public static void setProviders(List pProviders) {
		getMessageAdmin().setMessageProviders(pProviders);
	}
	/**
	 * Update providers for this object.
	 *
	 * @param pProviders List of providers, replaces all providers for this object.
	 */
	public void setMessageProviders(List pProviders) {
		msgAdmin.setProviders(pProviders);
	}
	/**
	 * Add provider to list of the singleton.
	 *
	 * @param pProvider Add another provider to default msgAdmin.
	 */
	public static void addProvider(IMsgProvider pProvider) {
		getMessageAdmin().addMessageProvider(pProvider);
	}
	/**
	 * Add provider to list for this object.
	 *
	 * @param pProvider Add another provider to msgAdmin for this object.
	 */
	public void addMessageProvider(IMsgProvider pProvider) {
		msgAdmin.addProvider(pProvider);
	}
}
