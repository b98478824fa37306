package no.lanvezo.client.component;

import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.event.EventListenerList;

import no.lanvezo.client.event.GenovaValueChangedEvent;
import no.lanvezo.client.event.GenovaValueChangedListener;
import no.lanvezo.client.event.GenovaValueState;

/**
 * Replacement for JComboBox that tracks changes of its selected item. It can also serve as the
 * cell editor of a GenovaTable column.
 */
public class GenovaComboBox extends JComboBox implements GenovaValueState {

    /**
     * Selection when focus was gained or cell editing began; it is compared on focus loss.
     */
    Object oldVal;

    private Object initialVal;

    /**
     * The action listener of the table cell editor now using this box, or null.
     */
    private ActionListener editorListener;

    /**
     * Set when a table is about to load a cell's value into the box.
     */
    private boolean aboutToEdit;

    protected EventListenerList vcListeners = new EventListenerList();

    public GenovaComboBox(Object[] items) {
        super(items);
        initialVal = getSelectedItem();
        oldVal = initialVal;
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                oldVal = getSelectedItem();
            }

            public void focusLost(FocusEvent e) {
                fireIfChanged();
            }
        });
    }

    private void fireIfChanged() {
        Object value = getSelectedItem();
        if ((oldVal != null) ^ (value != null) || (oldVal != null) && !oldVal.equals(value)) {
            Object old = oldVal;
            oldVal = value;
            fireGenovaValueChangedEvent(2000, old, value);
        }
    }

    /**
     * Records the table cell editor that now uses this box. The editor has just added the action
     * listener that ends the cell editing when a choice is made; GenovaTable makes a new editor
     * each time, so the listener of the editor before is taken off again.
     */
    public void setUsedAsListblockEditor(DefaultCellEditor editor) {
        ActionListener[] listeners = getActionListeners();
        if (editorListener != null) {
            removeActionListener(editorListener);
        }
        // The newest listener comes first.
        editorListener = listeners.length > 0 ? listeners[0] : null;
    }

    /**
     * Cell editing starts: the item the editor selects next, the cell's value, is the baseline.
     */
    public void editingAboutToBegin() {
        aboutToEdit = true;
    }

    public void setSelectedItem(Object item) {
        super.setSelectedItem(item);
        if (aboutToEdit) {
            aboutToEdit = false;
            oldVal = getSelectedItem();
        }
    }

    public void resetState() {
        oldVal = getSelectedItem();
        initialVal = oldVal;
    }

    public void addValueChangedListener(GenovaValueChangedListener listener) {
        vcListeners.add(GenovaValueChangedListener.class, listener);
    }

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
        Object value = getSelectedItem();
        if (initialVal == null) {
            return value != null;
        }
        return !initialVal.equals(value);
    }

    public void display(Object o) {
        setSelectedItem(o);
    }

    public Object getInitialValue() {
        return initialVal;
    }

    public void setInitialValue(Object value) {
        initialVal = value;
        oldVal = initialVal;
    }

}
