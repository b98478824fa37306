/*
 * Keeps a baseline value for isChanged and reports changes made while the box has focus. On focus
 * loss after the state changed, it fires a value-changed event with id 2000 and Boolean old and
 * new values. Programmatic setSelected moves the baseline along with the state, while display and
 * the initial-value setters change only one of the two. So isChanged() compares the shown state
 * with the last baseline set by code.
 */
package no.lanvezo.client.component;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.event.EventListenerList;

import no.lanvezo.client.event.GenovaValueChangedEvent;
import no.lanvezo.client.event.GenovaValueChangedListener;
import no.lanvezo.client.event.GenovaValueState;

/**
 * Replacement for JCheckBox that tracks changes of its value.
 */
public class GenovaCheckBox extends JCheckBox implements GenovaValueState {

    /**
     * Package-private; captured on focus gain and compared on focus loss.
     */
    boolean oldVal;

    private boolean initialVal;

    protected EventListenerList vcListeners = new EventListenerList();

    public GenovaCheckBox() {
        this(null, null, false);
    }

    public GenovaCheckBox(String text) {
        this(text, null, false);
    }

    public GenovaCheckBox(String text, boolean selected) {
        this(text, null, selected);
    }

    public GenovaCheckBox(Action a) {
        this();
        setAction(a);
    }

    public GenovaCheckBox(Icon icon) {
        this(null, icon, false);
    }

    public GenovaCheckBox(Icon icon, boolean selected) {
        this(null, icon, selected);
    }

    public GenovaCheckBox(String text, Icon icon) {
        this(text, icon, false);
    }

    public GenovaCheckBox(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        // Set explicitly so the baseline starts equal to the state passed to the constructor.
        initialVal = selected;

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                oldVal = isSelected();
            }

            public void focusLost(FocusEvent e) {
                // For example, focused while false and clicked once fires (false, true); clicked
                // twice fires nothing.
                if (oldVal != isSelected()) {
                    fireGenovaValueChangedEvent(2000, new Boolean(oldVal), new Boolean(isSelected()));
                }
            }
        });
        setBorder(BorderFactory.createEmptyBorder());
    }

    public void resetState() {
        oldVal = isSelected();
        initialVal = oldVal;
    }

    public void addValueChangedListener(GenovaValueChangedListener listener) {
        vcListeners.add(GenovaValueChangedListener.class, listener);
    }

    /**
     * Dispatches only id 2000, calling the most recently added listener first.
     */
    protected void fireGenovaValueChangedEvent(int id, Object oldVal, Object newVal) {
        Object[] listeners = vcListeners.getListenerList();
        GenovaValueChangedEvent e = null;

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (e == null) {
                e = new GenovaValueChangedEvent(this, id, oldVal, newVal);
            }

            if (listeners[i] == GenovaValueChangedListener.class) {
                switch (e.getID()) {
                case 2000:
                    ((GenovaValueChangedListener)listeners[i + 1]).valueChanged(e);
                    break;
                default:
                    break;
                }
            }
        }
    }

    public boolean isChanged() {
        // For example, a baseline of false with the box checked returns true.
        return (initialVal != isSelected());
    }

    public void setSelected(boolean b) {
        // The baseline is updated with the state, so a programmatic change never counts in
        // isChanged(); the focus listener can still fire if this runs while focused.
        initialVal = b;
        super.setSelected(b);
    }

    public void display(Object o) {
        // Calls the superclass directly to leave the baseline alone; o must be a Boolean, and null
        // throws NullPointerException on unboxing.
        super.setSelected(((Boolean)o).booleanValue());
    }

    public Object getInitialValue() {
        return new Boolean(initialVal);
    }

    public void setInitialValue(Object value) {
        // A null value is treated as false; oldVal is reset to match.
        if (value != null) {
            initialVal = ((Boolean)value).booleanValue();
        } else {
            initialVal = false;
        }
        oldVal = initialVal;
    }

}
