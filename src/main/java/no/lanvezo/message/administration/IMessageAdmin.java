/*
 * Administration contract for the messaging setup: a single interactor plus replaceable lists of
 * loggers and providers, where each list can be read, set wholesale, cleared or extended one item
 * at a time.
 */
package no.lanvezo.message.administration;

import java.util.List;

import no.lanvezo.message.interaction.IMsgInteractor;
import no.lanvezo.message.log.IMsgLogger;
import no.lanvezo.message.provider.IMsgProvider;

public interface IMessageAdmin {

	IMsgInteractor getInteractor();

    void setInteractor(IMsgInteractor pInteractor);

	List getLoggers();
    void setLoggers(List pLoggers);
	void clearLoggers();
    void addLogger(IMsgLogger pLogger);

	List getProviders();
    void setProviders(List pProviders);
	void clearProviders();
    void addProvider(IMsgProvider pProvider);

}
