package no.lanvezo.client.component;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Replacement for javax.swing.JButton
 */
public class GenovaButton extends JButton {
    /**
     * Defaults to false, so focus tracking and focus return stay off until setInToolbar(true) is
     * called.
     */
    private boolean inToolbar = false;
    private boolean isBlocked = false;
    private Component lastFocused;

    /**
     * Create a new button without text or icon.
     */
    public GenovaButton() {
        this(null, null);
    }

    /**
     * Create a new instance of this model.
     * @param text text of the button
     */
    public GenovaButton(String text) {
        this(text, null);
    }

    /**
     * Create a new instance of this model.
     * @param a action
     */
    public GenovaButton(Action a) {
        this();
        setAction(a);
    }

    /**
     * Create a new instance of this model.
     * @param icon icon of the button
     */
    public GenovaButton(Icon icon) {
        this(null, icon);
    }

    /**
     * Create a new instance of this model.
     * @param text text of the button
     * @param icon icon of the button
     */
    public GenovaButton(String text, Icon icon) {
        super(text, icon);
        addActionListener(new ActionHandel());
        addFocusListener(new FocusHandel(this));
    }

    private static class FocusHandel extends FocusAdapter {
        private final GenovaButton button;

        private FocusHandel(GenovaButton button) {
            this.button = button;
        }

        public void focusGained(FocusEvent e) {
            if (button.isInToolbar() == true) {
                // The opposite component may be null; the action handler checks for that before
                // using it.
                button.lastFocused = e.getOppositeComponent();
            }
        }
    }

    private class ActionHandel implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // After a toolbar button fires, focus goes back to the component that had it before,
            // so the click leaves focus where it was.
            if (isInToolbar() == true && lastFocused != null) {
                lastFocused.requestFocus();
            }
        }
    }

    /**
     * Check if this component is in toolbar.
     * 
     * @return {@code true } if this button is in toolbar.
     */
    public final boolean isInToolbar() {
        return inToolbar;
    }

    public void setInToolbar(boolean inToolbar) {
        this.inToolbar = inToolbar;
    }

    /**
     * The enabled state is put back to its old value afterwards, including when it was already
     * disabled.
     */
    public void grabFocus() {
        boolean oldEnabled = isEnabled();
        setEnabled(false); // grab focus while temporarily disabled
        super.grabFocus();
        setEnabled(oldEnabled);
    }

    /**
     * 
     * @return Returnerer true dersom denne er sperret for editering
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    /**
     * @param isBlocked The isBlocked to set.
     */
    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    /**
     * While blocked, every mouse event is dropped, so clicks cannot press or fire the button.
     * Keyboard and programmatic clicks are not filtered here.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (!isBlocked()) {
            super.processMouseEvent(e);
        }
    }
}
