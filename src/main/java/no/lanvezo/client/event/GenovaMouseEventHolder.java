/*
 * Wraps a MouseEvent in a GenovaEvent; because the implicit GenovaEvent() call sets a new plain
 * Object as source, read the source from getEvent().
 */
package no.lanvezo.client.event;

import java.awt.event.MouseEvent;

/**
 * Holds a java.awt.event.MouseEvent.
 */


public class GenovaMouseEventHolder extends GenovaEvent{
    MouseEvent event;

    public GenovaMouseEventHolder( MouseEvent e ) {
        event = e;
    }

    public MouseEvent getEvent(){
        return event;
    }

}
