/*
 * Contract for listeners told through valueChanged when a GenovaValueChangedEvent arrives.
 */
package no.lanvezo.client.event;

import java.util.EventListener;

public interface GenovaValueChangedListener extends EventListener {

    public void valueChanged(GenovaValueChangedEvent e);

}
