package no.lanvezo.client.event;

import java.beans.PropertyChangeEvent;

/**
 * Tells EnableListeners that an EnableNotifier was enabled or disabled. The values are Booleans
 * of the property "enabled".
 */
public class EnableEvent extends PropertyChangeEvent {

    /**
     * Constructor
     * @param source The component whose enabled state was set
     * @param oldValue The enabled state before
     * @param newValue The enabled state after
     */
    public EnableEvent(Object source, boolean oldValue, boolean newValue) {
        super(source, "enabled", Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }
}
