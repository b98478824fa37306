/*
 * Tracks a baseline selection for a ButtonGroup and reports changes against it. A hidden radio
 * button is registered first, so clear() can move the selection off every visible button. Focus
 * and action events from member buttons are re-fired to the group's own listeners. When focus
 * leaves every member, a value-changed event with id 2000 fires if the selection differs from the
 * one captured when focus entered. ComponentGroup lets the group be placed in containers as a
 * JComponent and forwards value-state calls to it.
 */
package no.lanvezo.client.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import no.lanvezo.client.event.GenovaValueChangedEvent;
import no.lanvezo.client.event.GenovaValueChangedListener;
import no.lanvezo.client.event.GenovaValueState;

/**
 * Replacement for ButtonGroup that tracks changes of its selection.
 */
public class GenovaButtonGroup extends ButtonGroup implements FocusListener, GenovaValueState, ActionListener {
    /**
     * Selection captured on focus entry, or by clear, resetState and setInitialValue; focus loss
     * compares the current selection against it.
     */
    private Object oldVal;
    /**
     * Baseline for isChanged; null means nothing was selected.
     */
    private Object initialVal;
    /**
     * Added with super.add, so it gets none of the focus or action listeners that
     * add(AbstractButton) installs; selecting it is how clear() empties the visible choice.
     */
    private GenovaRadioButton clearButtonValue = new GenovaRadioButton();
    /**
     * Holds only value-changed listeners, separate from the action and focus listeners in
     * listenerList.
     */
    protected EventListenerList vcListeners = new EventListenerList();
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * True while focus is inside the group; it stops focus moving between members from recapturing
     * oldVal.
     */
    private boolean isInFocus = false;

    private JComponent componentGroup;

    /**
     * Create a new instance of {@code GenovaButtonGroup }
     */
    public GenovaButtonGroup() {
        super();
        componentGroup = new ComponentGroup(this, this);
        super.add(clearButtonValue);
    }

    /**
     * To be used for adding to containers
     *
     * @return a component fo presentation.
     */
    public JComponent asComponent() {
        return componentGroup;
    }

    /**
     * Add a new button.
     * 
     * @param b
     */
    public void add(AbstractButton b) {
        super.add(b);
        // Only GenovaRadioButton members get the back-reference to this group.
        if (b instanceof GenovaRadioButton) ((GenovaRadioButton) b).group = this;
        b.addFocusListener(this);
        b.addActionListener(this);
        // Each addition resets the baseline to the current selection, so a button added already
        // selected does not count as a change.
        updateSelection();
    }

    public void focusGained(FocusEvent e) {
        // A gain on a second member while already focused is ignored, so group listeners see one
        // gained event per entry.
        if (isInFocus) return;

        isInFocus = true;
        oldVal = getSelection();
        fireFocusEvent(e);
    }

    public void clear() {
        // Selecting the hidden button deselects the others; baseline and oldVal then match, so
        // isChanged() is false right after clear().
        clearButtonValue.setSelected(true);
        initialVal = getSelection();
        oldVal = getSelection();
    }

    public void focusLost(FocusEvent e) {
        // Deferred with invokeLater so the check runs after the focus transfer, when isFocusOwner
        // reflects the member that received focus, if any.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Iterator it = buttons.iterator();

                boolean otherFocus = false;
                while (!otherFocus && it.hasNext()) {
                    AbstractButton b;

                    b = (AbstractButton) it.next();
                    otherFocus = b.isFocusOwner();
                }
                // If another member now owns focus, the group is still focused and nothing fires.
                if (otherFocus == false) {
                    isInFocus = false;
                    fireFocusEvent(e);
                    // For example, oldVal model A and current model B fire (A, B); A to A fires
                    // nothing; null to A fires (null, A).
                    if (((oldVal != null) && (oldVal.equals(getSelection()) == false)) ||

                        ((oldVal == null) && (getSelection() != null))) {
                        // 2000 is the only id that fireGenovaValueChangedEvent dispatches to
                        // listeners.
                        fireGenovaValueChangedEvent(2000, oldVal, getSelection());
                    }
                }
            }
        });
    }

    /**
     * Add listener
     * 
     * @param listener
     */
    public void addValueChangedListener(GenovaValueChangedListener listener) {
        vcListeners.add(GenovaValueChangedListener.class, listener);
    }

    /**
     * These listeners receive events re-fired from member buttons, because the group is not itself
     * a component.
     */
    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    public void addFocusListener(FocusListener listener) {
        listenerList.add(FocusListener.class, listener);
    }

    public void fireActionEvent(ActionEvent e) {
        Object[] listeners = listenerList.getListenerList();
        // Re-sourced to the group, keeping only the id and action command of the member's event.
        ActionEvent event = new ActionEvent(this, e.getID(), e.getActionCommand());

        // The array holds class/listener pairs; walking it backwards calls the most recently added
        // listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener)listeners[i + 1]).actionPerformed(event);
            }
        }
    }

    /**
     * The member button's original FocusEvent is passed on unchanged; ids other than gained and
     * lost are ignored.
     */
    public void fireFocusEvent(FocusEvent e) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FocusListener.class) {
                switch (e.getID()) {
                case FocusEvent.FOCUS_GAINED:
                    ((FocusListener)listeners[i + 1]).focusGained(e);
                    break;
                case FocusEvent.FOCUS_LOST:
                    ((FocusListener)listeners[i + 1]).focusLost(e);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Fire GenovaValueChangedEvent.
     * 
     * @param id
     * @param oldVal Old selection.
     * @param newVal The new selection.
     */
    protected void fireGenovaValueChangedEvent(int id, Object oldVal, Object newVal) {
        Object[] listeners = vcListeners.getListenerList();
        GenovaValueChangedEvent e = null;

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (e == null) {
                // Built on the first loop pass, so no event object is created when no listener is
                // registered.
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

    /**
     * Accepts the current selection as both the baseline and the focus-entry value, so isChanged()
     * becomes false.
     */
    public void resetState() {
        oldVal = getSelection();
        initialVal = oldVal;
    }

    /**
     * Verify if initial selection is different from current selection.
     * 
     * @return {@code true } if the selection has been modified since the initial choice.
     */
    public boolean isChanged() {
        // Null-safe comparison against the baseline; for example, baseline null with model A
        // selected returns true.
        Object cur = getSelection();
        if (cur == null && initialVal == null) {
            return false;
        } else if (cur == null && initialVal != null) {
            return true;
        } else if (cur != null && initialVal == null) {
            return true;
        } else {
            return !cur.equals(initialVal);
        }
    }

    /**
     * Updates initial selection.
     */
    public void updateSelection() {
        initialVal = getSelection();
    }

    public void display(Object o) {
        // o must be a ButtonModel. Neither the baseline nor the listeners are touched.
        ButtonModel m = (ButtonModel)o;

        // Because the baseline stays as it was, isChanged() reports true afterwards whenever m
        // differs from initialVal.
        setSelected(m, true);

    }

    /**
     * Get the initial selection.
     * 
     * @return initial selection
     */
    public Object getInitialValue() {
        return initialVal;
    }

    /**
     * Set the initial selection.
     * 
     * @param value
     */
    public void setInitialValue(Object value) {
        // oldVal is reset too, so a focus loss that arrives without a prior gain compares against
        // the new value.
        initialVal = value;
        oldVal = initialVal;
    }

    /**
     * Relays member button actions to the group's own action listeners.
     */
    public void actionPerformed(ActionEvent e) {
        fireActionEvent(e);
    }

    /**
     * Holds no buttons itself; it only forwards each GenovaValueState call to the wrapped group.
     */
    public static class ComponentGroup extends JComponent implements GenovaValueState {
        private GenovaButtonGroup group;
        private final GenovaButtonGroup owner;

        /**
         * Create a new component wrapping the given {@code GenovaButtonGroup}.
         */
        ComponentGroup(GenovaButtonGroup owner, GenovaButtonGroup group) {
            this.owner = owner;
            this.group = group;
        }

        public void addValueChangedListener(GenovaValueChangedListener listener) {
            group.addValueChangedListener(listener);
        }

        public void resetState() {
            group.resetState();
        }

        public boolean isChanged() {
            return group.isChanged();
        }

        public void display(Object o) {
            group.display(o);
        }

        public Object getInitialValue() {
            return group.getInitialValue();
        }

        public void setInitialValue(Object value) {
            group.setInitialValue(value);
        }

        /**
         * Lets code that holds only the component get back to the button group.
         */
        public GenovaButtonGroup getGroup() {
            return group;
        }
    }
}
