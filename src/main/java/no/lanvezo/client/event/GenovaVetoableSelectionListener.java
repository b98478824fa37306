/*
 * Contract for listeners asked through vetoableSelectionChange before a selection changes, able to
 * veto it.
 */
package no.lanvezo.client.event;

import java.util.EventListener;

public interface GenovaVetoableSelectionListener extends EventListener {

    public void vetoableSelectionChange(GenovaVetoableSelectionEvent e);
}
