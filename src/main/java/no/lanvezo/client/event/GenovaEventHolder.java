package no.lanvezo.client.event;

import java.awt.AWTEvent;
import java.awt.Event;

public abstract class GenovaEventHolder extends AWTEvent{
    Event event;
    /**
     * Constructor that accepts an event to hold
     * @param event event to hold
     */
    public GenovaEventHolder(Event event){
        // AWTEvent takes the source and id from the old-style event, which is also kept here.
        super(event);
        this.event = event;
    }

    /**
     * With this constructor the held Event stays null.
     */
    public GenovaEventHolder(Object source, int type) {
        super(source, type);
    }

}
