/*
 * Wraps a ChangeEvent in a GenovaEvent; its inherited source is a new plain Object, so read
 * getEvent() instead.
 */
package no.lanvezo.client.event;

import javax.swing.event.ChangeEvent;

public class GenovaChangeEventHolder extends GenovaEvent {
    ChangeEvent event;

    public GenovaChangeEventHolder( ChangeEvent e ) {
        event = e;
    }

    public ChangeEvent getEvent() {
        return event;
    }
}
