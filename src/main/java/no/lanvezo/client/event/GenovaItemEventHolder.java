/*
 * Wraps an ItemEvent in a GenovaEvent; the inherited source is a new plain Object, so use
 * getEvent().
 */
package no.lanvezo.client.event;

import java.awt.event.ItemEvent;

public class GenovaItemEventHolder extends GenovaEvent {
    ItemEvent event;

    public GenovaItemEventHolder( ItemEvent e ) {
        event = e;
    }
    public ItemEvent getEvent(){
        return event;
    }
}
