/*
 * Wraps a ListSelectionEvent in a GenovaEvent; the inherited source is a new plain Object, so the
 * selection details and source come from getEvent().
 */
package no.lanvezo.client.event;

import javax.swing.event.ListSelectionEvent;

public class GenovaListSelectionEventHolder extends GenovaEvent {
    ListSelectionEvent event;

    public GenovaListSelectionEventHolder( ListSelectionEvent e ) {
        event = e;
    }

    public ListSelectionEvent getEvent() {
        return event;
    }
}
