/*
 * Wraps an ActionEvent in a GenovaEvent; getEvent hands back the wrapped event unchanged.
 */
package no.lanvezo.client.event;

import java.awt.event.ActionEvent;

public class GenovaActionEventHolder extends GenovaEvent {
    ActionEvent event;

    /**
     * The implicit GenovaEvent() call gives this holder a new plain Object as source and type 0,
     * so the real source must be read from getEvent().
     */
    public GenovaActionEventHolder( ActionEvent e ) {
        event = e;
    }

    public ActionEvent getEvent(){
        return event;
    }
}
