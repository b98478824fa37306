package no.lanvezo.client.event;

import java.awt.Event;
import java.util.EventObject;

/**
 *
 * Indicates that something has happened in the system
 *
 */

public class GenovaEvent extends GenovaEventHolder {

    /**
     * Default constructor.
     */
    public GenovaEvent() {
        // An AWTEvent needs a non-null source, so a fresh Object stands in, with id 0.
        this(new EventObject(new Object()), 0);
    }

    /**
     * Constructor
     * @param e A java.util.EventObject
     */
    public GenovaEvent(EventObject e) {
        // Only the source is kept; the id is always 0.
        this(e.getSource(), 0);
    }

    /**
     * Constructor
     * @param event Indicates the source and what happened
     */
    public GenovaEvent(Event event) {
        // Takes the target and id from an old-style Event.
        this(event.target, event.id);
    }

    /**
     * Constructor
     * @param source The source of the event
     * @param type The type of event
     */
    public GenovaEvent(Object source, int type) {
        super(source, type);
    }
}
