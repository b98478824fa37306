/*
 * Wraps one of an InternalFrameEvent, a WindowEvent or another AWTEvent; the chosen constructor
 * decides which getter returns it while the other two return null.
 */
package no.lanvezo.client.event;

import java.awt.AWTEvent;
import java.awt.event.WindowEvent;

import javax.swing.event.InternalFrameEvent;

public class GenovaWindowEventHolder extends GenovaEvent{
    InternalFrameEvent event;
    WindowEvent wEvent;
    AWTEvent awtEvent;

    public GenovaWindowEventHolder( InternalFrameEvent e ) {
        event = e;
    }

    public GenovaWindowEventHolder(WindowEvent e){
        this.wEvent = e;
    }

    /**
     * Overloads resolve on the static type, so a WindowEvent or InternalFrameEvent held in an
     * AWTEvent variable lands here and only getAwtEvent returns it.
     */
    public GenovaWindowEventHolder(AWTEvent e) {
        this.awtEvent = e;
    }


    public InternalFrameEvent getEvent() {
        return event;
    }

    public WindowEvent getWindowEvent() {
        return wEvent;
    }

    public AWTEvent getAwtEvent() {
        return awtEvent;
    }
}
