/*
 * Wraps a FocusEvent in a GenovaEvent; the inherited source is a new plain Object, so use
 * getEvent().
 */
package no.lanvezo.client.event;

import java.awt.event.FocusEvent;

public class GenovaFocusEventHolder extends GenovaEvent {
    FocusEvent event;

    public GenovaFocusEventHolder( FocusEvent e ) {
        event = e;
    }

    public FocusEvent getEvent(){
        return event;
    }

}
