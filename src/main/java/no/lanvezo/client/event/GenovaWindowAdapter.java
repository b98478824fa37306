/*
 * Empty-bodied base for GenovaWindowListener that funnels both Swing internal-frame callbacks and
 * AWT window callbacks into one set of dialog methods, so a subclass overrides dialogClosing, for
 * example, once and receives closing events from either kind of window. Every dialog method here
 * does nothing, and no forwarder in this class calls dialogVisible or dialogCreated.
 */
package no.lanvezo.client.event;

import java.awt.AWTEvent;
import java.awt.event.WindowEvent;

import javax.swing.event.InternalFrameEvent;

public abstract class GenovaWindowAdapter implements GenovaWindowListener {
    public void dialogVisible(GenovaWindowEvent e) {
    }

    public void dialogCreated(GenovaWindowEvent e) {
    }

    public void dialogOpened(AWTEvent e) {
    }

    public void dialogClosing(AWTEvent e) {
    }

    public void dialogClosed(AWTEvent e) {
    }

    public void dialogIconified(AWTEvent e) {
    }

    public void dialogDeiconified(AWTEvent e) {
    }

    public void dialogActivated(AWTEvent e) {
    }

    public void dialogDeactivated(AWTEvent e) {
    }

    /**
     * Internal-frame events arrive as plain AWTEvent in the dialog methods, so an override needing
     * frame details must check the runtime type and cast.
     */
    public void internalFrameOpened(InternalFrameEvent e) {
        dialogOpened(e);
    }

    public void internalFrameClosing(InternalFrameEvent e) {
        dialogClosing(e);
    }

    public void internalFrameClosed(InternalFrameEvent e) {
        dialogClosed(e);
    }

    public void internalFrameIconified(InternalFrameEvent e) {
        dialogIconified(e);
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
        dialogDeiconified(e);
    }

    public void internalFrameActivated(InternalFrameEvent e) {
        dialogActivated(e);
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
        dialogDeactivated(e);
    }

    /**
     * Window events reach the same dialog methods as internal-frame events; a subclass that
     * overrides a windowX or internalFrameX method without calling super loses that forwarding.
     */
    public void windowOpened(WindowEvent e) {
        dialogOpened(e);
    }

    public void windowClosing(WindowEvent e) {
        dialogClosing(e);
    }

    public void windowClosed(WindowEvent e) {
        dialogClosed(e);
    }

    public void windowIconified(WindowEvent e) {
        dialogIconified(e);
    }

    public void windowDeiconified(WindowEvent e) {
        dialogDeiconified(e);
    }

    public void windowActivated(WindowEvent e) {
        dialogActivated(e);
    }

    public void windowDeactivated(WindowEvent e) {
        dialogDeactivated(e);
    }
}
