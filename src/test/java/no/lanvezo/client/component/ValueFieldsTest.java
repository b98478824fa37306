/*
 * Tests the Genova value components: text field, text area, password field, check box, radio
 * buttons in a group, and combo box. record() logs each value-changed event, and focus() simulates
 * gaining and losing focus. In these tests a change made while the component holds focus is
 * reported once, when it loses focus. provesTracking runs one shared sequence on any field with
 * its default document, covering the event, isChanged and resetState.
 */
package no.lanvezo.client.component;

import static no.lanvezo.testsupport.Focus.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import no.lanvezo.client.event.GenovaValueChangedEvent;
import no.lanvezo.client.event.GenovaValueChangedListener;
import no.lanvezo.client.event.GenovaValueState;
import no.lanvezo.client.support.DateDocument;
import no.lanvezo.client.support.GenovaFieldValue;
import no.lanvezo.client.support.GenovaTable;
import no.lanvezo.exception.GenovaBaseException;

import org.junit.Test;

/**
 * The value fields: initial value, change tracking and the value-changed event on focus loss.
 */
public class ValueFieldsTest {

    /** Another field, the usual opposite of a focus change. */
    static final Component OTHER = new JTextField();

    /**
     * Each event is logged as "old->new id" in the returned list, and the tests compare that list
     * as a string.
     */
    static List record(GenovaValueState field) {
        final List events = new ArrayList();
        field.addValueChangedListener(new GenovaValueChangedListener() {
            public void valueChanged(GenovaValueChangedEvent e) {
                events.add(e.getOldValue() + "->" + e.getNewValue() + " " + e.getID());
            }
        });
        return events;
    }

    /** The proof of C1, C2 and C3 on a field with its default (plain) document. */
    static void provesTracking(GenovaValueState field) {
        List events = record(field);
        // The initial value and the displayed value are both "a", so the field starts out
        // unchanged.
        field.setInitialValue("a");
        field.display("a");
        focus((Component) field, true, OTHER);
        ((GenovaFieldValue) field).setValue("b");
        focus((Component) field, false, OTHER);
        assertEquals("[a->b 2000]", events.toString());
        assertTrue(field.isChanged());
        // resetState makes the current value the new initial value, so isChanged turns false and
        // the initial value reads "b".
        field.resetState();
        assertFalse(field.isChanged());
        assertEquals("b", field.getInitialValue());
    }

    @Test
    public void textFieldTracksItsValue() {
        provesTracking(new GenovaTextField());
        GenovaTextField plain = new GenovaTextField("a");
        // Displaying null on a plain text field leaves an empty string as the value, not null.
        plain.display(null);
        assertEquals("", plain.getValue());

        GenovaTextField time = new GenovaTextField(new DateDocument(12, "HH:mm", "HH:mm", 5), null, 5);
        // The field is named so that the parse error can name it in its message text.
        time.setName("start");
        try {
            time.parse("xx");
            fail();
        } catch (GenovaBaseException e) {
            assertEquals(-1514L, e.getErrMsg().getMsgNo());
            assertEquals("The input \"xx\" could not be read in the field start.",
                e.getErrMsg().getMessageText());
        }
    }

    @Test
    public void textAreaTracksItsValue() {
        provesTracking(new GenovaTextArea());

        GenovaTextArea area = new GenovaTextArea(3, 10);
        assertTrue(area.isEnabled());
        List events = record(area);
        focus(area, true, OTHER);
        // processKeyBindings sends a typed 'x' through the area's key bindings, as real typing
        // would, so the text changes without setText; the old value in the event is empty.
        SwingUtilities.processKeyBindings(
            new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        focus(area, false, OTHER);
        assertEquals("[->x 2000]", events.toString());
    }

    @Test
    public void passwordFieldTracksItsValue() {
        provesTracking(new GenovaPasswordField());
        GenovaPasswordField plain = new GenovaPasswordField("a");
        plain.display(null);
        assertEquals("", plain.getValue());
    }

    @Test
    public void focusToAToolBarButtonKeepsTheEditOpen() {
        GenovaTextField field = new GenovaTextField();
        List events = record(field);
        GenovaToolBar bar = new GenovaToolBar(new no.lanvezo.testsupport.TestController("main").frame);
        GenovaButton save = new GenovaButton("Save");
        bar.add(save);
        focus(field, true, OTHER);
        field.setText("x");
        // Losing focus to a tool bar button doesn't end the edit, so no event fires even though
        // the text changed. Only the later loss to another field reports "->x".
        focus(field, false, save);
        focus(field, true, save);
        assertEquals("[]", events.toString());
        focus(field, false, OTHER);
        assertEquals("[->x 2000]", events.toString());
    }

    @Test
    public void disabledFieldStaysDisabledWhenMadeReadOnly() {
        javax.swing.text.JTextComponent[] fields = { new GenovaTextField(), new GenovaTextArea(),
            new GenovaPasswordField() };
        // Disabling and then making a field read-only must leave it disabled, and enabling and
        // then making it editable must turn it back on. The class name is the assertion message,
        // so a failure names the component.
        for (int i = 0; i < fields.length; i++) {
            fields[i].setEnabled(false);
            fields[i].setEditable(false);
            assertFalse(fields[i].getClass().getName(), fields[i].isEnabled());
            fields[i].setEnabled(true);
            fields[i].setEditable(true);
            assertTrue(fields[i].isEnabled());
        }
    }

    @Test
    public void checkBoxTracksAClick() {
        GenovaCheckBox box = new GenovaCheckBox("Active", false);
        List events = record(box);
        focus(box, true, OTHER);
        // doClick toggles the box between the focus gain and loss, which gives false->true.
        box.doClick();
        focus(box, false, OTHER);
        assertEquals("[false->true 2000]", events.toString());
        assertTrue(box.isChanged());
    }

    @Test
    public void buttonGroupDisplaysAndTracksItsSelection() throws Exception {
        GenovaButtonGroup group = new GenovaButtonGroup();
        GenovaRadioButton r1 = new GenovaRadioButton("one");
        GenovaRadioButton r2 = new GenovaRadioButton("two");
        group.add(r1);
        group.add(r2);
        List events = record(r1);

        // display selects r2's model. resetState on r1 then takes that as the initial value, which
        // r2 reports too, so the state is shared across the group.
        group.display(r2.getModel());
        assertTrue(r2.isSelected());
        r1.resetState();
        assertFalse(group.isChanged());
        assertEquals(r2.getModel(), r2.getInitialValue());

        focus(r2, true, OTHER);
        // Clicking r1 changes the group's selection, and both the group and r2 report a change,
        // although focus was gained on r2.
        r1.doClick();
        assertTrue(group.isChanged());
        assertTrue(r2.isChanged());
        focus(r1, false, OTHER);
        // An empty run through invokeAndWait lets anything already queued on the event thread
        // finish before the events are counted.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(1, events.size());

        // clear deselects both buttons and leaves the group unchanged.
        group.clear();
        assertFalse(r1.isSelected() || r2.isSelected());
        assertFalse(group.isChanged());
    }

    @Test
    public void comboBoxTracksItsSelection() {
        GenovaComboBox box = new GenovaComboBox(new Object[] { "a", "b" });
        List events = record(box);
        focus(box, true, OTHER);
        // The selection change made while focused is reported only on the focus loss, as a->b.
        box.setSelectedItem("b");
        focus(box, false, OTHER);
        assertEquals("[a->b 2000]", events.toString());
        assertTrue(box.isChanged());
        box.resetState();
        assertFalse(box.isChanged());
    }

    @Test
    public void comboBoxEditsATableCellWithoutPilingUpEditors() throws Exception {
        // The combo box is used as a table cell editor. The test checks that starting edits again
        // adds no action listeners to it, and that the cell's value is the baseline for change
        // events.
        final GenovaComboBox box = new GenovaComboBox(new Object[] { "a", "b" });
        final DefaultTableModel model = new DefaultTableModel(new Object[][] { { "a" }, { "b" } },
            new Object[] { "Choice" });
        final List events = record(box);
        // The table work runs on the event thread through invokeAndWait, so the model checks after
        // it see the committed values.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                GenovaTable table = new GenovaTable(model, "t");
                table.setEditableCol(0);
                table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(box));
                assertTrue(table.editCellAt(0, 0));
                // The listener count after the first edit starts is what the third edit at row 0
                // must match.
                int listeners = box.getActionListeners().length;
                table.getCellEditor().cancelCellEditing();
                assertTrue(table.editCellAt(1, 0));
                // The baseline is the cell's value, so leaving the cell unchanged fires nothing.
                focus(box, false, OTHER);
                assertTrue(events.isEmpty());
                assertTrue(table.editCellAt(0, 0));
                assertEquals(listeners, box.getActionListeners().length);
                // Selecting "b" commits the edit at row 0 and ends the editing, so the model gets
                // "b" there; row 1 keeps its own "b".
                box.setSelectedItem("b");
                assertFalse(table.isEditing());
            }
        });
        assertEquals("b", model.getValueAt(0, 0));
        assertEquals("b", model.getValueAt(1, 0));
    }
}
