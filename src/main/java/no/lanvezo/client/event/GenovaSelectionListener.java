/*
 * Contract for listeners told through selectionChanged when a GenovaSelectedEvent arrives.
 */
package no.lanvezo.client.event;

import java.util.EventListener;

public interface GenovaSelectionListener extends EventListener {

    public void selectionChanged(GenovaSelectedEvent e);
}
