package no.lanvezo.testsupport;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus changes handed straight to a component's focus listeners.
 */
public class Focus {

    /** Hands a focus change to the component's focus listeners, as the focus manager does. */
    public static void focus(Component c, boolean gained, Component opposite) {
        FocusEvent e = new FocusEvent(c, gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST,
            false, opposite);
        FocusListener[] listeners = c.getFocusListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (gained)
                listeners[i].focusGained(e);
            else
                listeners[i].focusLost(e);
        }
    }
}
