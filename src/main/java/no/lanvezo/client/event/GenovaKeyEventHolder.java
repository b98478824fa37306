/*
 * Wraps a KeyEvent in a GenovaEvent together with a flag telling handlers whether the key event
 * should be consumed.
 */
package no.lanvezo.client.event;

import java.awt.event.KeyEvent;

public class GenovaKeyEventHolder extends GenovaEvent {
    KeyEvent event;
    /**
     * Defaults to true; setConsume(false) only changes this flag and never calls consume on the
     * wrapped KeyEvent itself.
     */
    boolean consume = true;

    public void setConsume( boolean consume ) {
        this.consume = consume;
    }

    public boolean shouldConsume() {
        return consume;
    }

    public GenovaKeyEventHolder( KeyEvent e ) {
        event = e;
    }

    public KeyEvent getEvent() {
        return event;
    }
}
