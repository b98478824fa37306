/*
 * Wraps a ComponentEvent in a GenovaEvent and, unlike most holders here, passes it to
 * GenovaEvent(EventObject), so getSource reports the component event's source with type 0.
 */
package no.lanvezo.client.event;

import java.awt.event.ComponentEvent;

public class GenovaComponentEventHolder extends  GenovaEvent{
    ComponentEvent event;

    public GenovaComponentEventHolder( ComponentEvent e ) {
        super( e );
        event = e;
    }

    public ComponentEvent getEvent() {
        return event;
    }

}
