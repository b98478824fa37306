/*
 * Implements the administration contract by pure delegation. Interactor calls go to
 * RuntimeInteractor, logger-list calls go to RuntimeLogger and provider-list calls go to
 * RuntimeMsg. Each runtime object is reached through its static accessor on every call. The class
 * has no fields of its own, so all configuration read or changed here lives in whatever those
 * accessors return. The raw List types are passed through unchanged in both directions.
 */
package no.lanvezo.message.administration;

import java.util.List;

import no.lanvezo.message.RuntimeInteractor;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.message.interaction.IMsgInteractor;
import no.lanvezo.message.log.IMsgLogger;
import no.lanvezo.message.provider.IMsgProvider;

/**
 * SimpleMsgAdmin er en implementasjon av IMessageAdmin.
 */
public class SimpleMsgAdmin implements IMessageAdmin {

	/**
	 *	forwards to getMsgInteractor in RuntimeInteractor
	 */
	public IMsgInteractor getInteractor() {
		return RuntimeInteractor.getInteractor().getMsgInteractor();
	}

	public void setInteractor(IMsgInteractor pInteractor) {
		RuntimeInteractor.getInteractor().setMsgInteractor(pInteractor);
	}

	public List getLoggers() {
		return RuntimeLogger.getRuntimeLogger().getLoggers();
	}
    
    public void setLoggers(List pLoggers) {
    	RuntimeLogger.getRuntimeLogger().setLoggers(pLoggers);
    }

	public void clearLoggers() {
		RuntimeLogger.getRuntimeLogger().clearLoggers();
	}

    public void addLogger(IMsgLogger pLogger) {
    	RuntimeLogger.getRuntimeLogger().addLogger(pLogger);
    }
    
	public List getProviders() {
		return RuntimeMsg.getRuntimeMsg().getProviders();
	}
    
    public void setProviders(List pProviders) {
    	RuntimeMsg.getRuntimeMsg().setProviders(pProviders);
    }

	public void clearProviders() {
		RuntimeMsg.getRuntimeMsg().clearProviders();
	}

    public void addProvider(IMsgProvider pProvider) {
    	RuntimeMsg.getRuntimeMsg().addProvider(pProvider);
    }
    
}
