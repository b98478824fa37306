package no.lanvezo.client.event;

import java.awt.AWTEvent;
import java.awt.event.WindowListener;

import javax.swing.event.InternalFrameListener;

/**
 * A <code>GenovaWindowListener</code> listens for dialogs being displayed.
 *
 * <p>The methods in this interface are called when a <code>GenovaWindowEvent</code>
 * is generated.
 *
 *
 * @see GenovaWindowAdapter
 * @see GenovaWindowEvent
 */
public interface GenovaWindowListener extends InternalFrameListener, WindowListener {
    /**
     * Invoked when an dialog is visible
     * @see GenovaWindowEvent#GENOVA_DIALOG_VISIBLE
     */
    public void dialogVisible(GenovaWindowEvent e);

    /**
     * Invoked when an dialog is created, but not yet visible
     * @see GenovaWindowEvent#GENOVA_DIALOG_CREATED
     */
    public void dialogCreated(GenovaWindowEvent e);

    /**
     * Invoked when a dialog has been opened.
     * @see WindowEvent#WINDOW_OPENED
     */
    public void dialogOpened(AWTEvent e);

    /**
     * Invoked when a window is in the process of being closed.
     * The dialog isn't really closed until dialogClosed() is invoked.
     * @see WindowEvent#WINDOW_CLOSING
     */
    public void dialogClosing(AWTEvent e);

    /**
     * Invoked when a dialog has been closed
     * @see WindowEvent#WINDOW_CLOSED
     */
    public void dialogClosed(AWTEvent e);

    /**
     * Invoked when a dialog is iconified.
     *
     * @see WindowEvent#WINDOW_ICONIFIED
     */
    public void dialogIconified(AWTEvent e);

    /**
     * Invoked when a dialog is de-iconified.
     *
     * @see WindowEvent#WINDOW_DEICONIFIED
     */
    public void dialogDeiconified(AWTEvent e);

    /**
     * Invoked when a dialog is activated.
     * @see WindowEvent#WINDOW_ACTIVATED
     */
    public void dialogActivated(AWTEvent e);

    /**
     * Invoked when a dialog is de-activated.
     */
    public void dialogDeactivated(AWTEvent e);

}
