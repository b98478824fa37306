/*
 * Builds the Persons dialog's window: the three typed fields in a form at the top, the results
 * table below, and a Save and Find tool bar whose buttons call back into the controller that
 * created the frame. The nested table model shows the list find hands it, and it formats amount
 * and birth date through documents set up with the same datatype and rule as the fields.
 */
package no.lanvezo.example;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import no.lanvezo.client.component.GenovaButton;
import no.lanvezo.client.component.GenovaTextField;
import no.lanvezo.client.component.GenovaToolBar;
import no.lanvezo.client.support.GenovaDialogController;
import no.lanvezo.client.support.GenovaDialogFrame;
import no.lanvezo.client.support.GenovaDocument;
import no.lanvezo.client.support.GenovaTable;
import no.lanvezo.client.support.RepositoryProxy;
import no.lanvezo.support.GenovaConsts;

/**
 * The view of the Persons dialog: three typed fields, a table of the persons found, and a tool
 * bar with Save and Find that the main tool bar takes in while the dialog is active.
 */
public class PersonFrame extends GenovaDialogFrame {

    /** Display rule of the amount field and column. */
    static final String AMOUNT_RULE = "----9.99";

    final GenovaTextField name = new GenovaTextField(20);
    final GenovaTextField amount = new GenovaTextField(10);
    final GenovaTextField born = new GenovaTextField(10);
    final PersonTableModel model = new PersonTableModel();
    final GenovaTable table = new GenovaTable(model, "persons");
    private final PersonController controller;

    public PersonFrame(final PersonController controller) {
        super("Persons", true, true, true, true);
        this.controller = controller;
        // Each call gives a field its datatype, case rule, display rule and length; 11 is the date
        // type handled by DateDocument, and the name field is set to upper case with length 20, as
        // its label says.
        RepositoryProxy.setDatatype(6, name, GenovaConsts.CC_UPPER, null, null, null, 20, false);
        RepositoryProxy.setDatatype(5, amount, GenovaConsts.CC_NONE, null, null, AMOUNT_RULE, 0, false);
        RepositoryProxy.setDatatype(11, born, GenovaConsts.CC_NONE, null, null, null, 10, false);
        name.setName("name");
        amount.setName("amount");
        born.setName("born");

        // Three rows of two: each label is added before its field, so the labels fill the left
        // column.
        JPanel form = new JPanel(new GridLayout(3, 2, 4, 4));
        form.add(new JLabel("Name (upper case, max 20)"));
        form.add(name);
        form.add(new JLabel("Amount (" + AMOUNT_RULE + ")"));
        form.add(amount);
        form.add(new JLabel("Born (dd.mm.yyyy)"));
        form.add(born);
        getContentPane().add(form, BorderLayout.NORTH);
        // Inside a scroll pane, the table shows its column header and scrolls long results.
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

        GenovaToolBar bar = new GenovaToolBar(this);
        bar.add(new GenovaButton(new AbstractAction("Save") {
            public void actionPerformed(ActionEvent e) { controller.save(); }
        }));
        bar.add(new GenovaButton(new AbstractAction("Find") {
            public void actionPerformed(ActionEvent e) { controller.find(); }
        }));
        // Registered as the frame's own bar; it is not added to the content pane.
        setGenovaToolBar(bar);
        setSize(460, 300);
    }

    public GenovaDialogController getController() { return controller; }

    public boolean isModal() { return false; }

    /**
     * The persons found, shown with the same documents as the fields use.
     */
    static class PersonTableModel extends AbstractTableModel {
        private static final String[] COLUMNS = {"Id", "Name", "Amount", "Born"};
        private List persons = new ArrayList();
        /**
         * Built with the same datatype, rule and length as the amount and born fields, so the
         * table shows values as the fields would.
         */
        private final GenovaDocument amountDoc = RepositoryProxy.getDocument(5, 0, null, null, AMOUNT_RULE, 0, false);
        private final GenovaDocument bornDoc = RepositoryProxy.getDocument(11, 0, null, null, null, 10, false);

        void setPersons(List persons) {
            this.persons = persons;
            fireTableDataChanged();
        }

        public int getRowCount() { return persons.size(); }
        public int getColumnCount() { return COLUMNS.length; }
        public String getColumnName(int col) { return COLUMNS[col]; }

        public Object getValueAt(int row, int col) {
            // Rows run from 0 to the current list's size minus one; column 3 falls to the default
            // branch.
            Person p = (Person) persons.get(row);
            switch (col) {
            case 0: return p.getId();
            case 1: return p.getName();
            // One document per column is reused for every cell: its value is set, then its output
            // text is read, so calls must come one at a time, as Swing's rendering on the event
            // thread does. A null birth date comes out as null.
            case 2: amountDoc.setValue(p.getAmount()); return amountDoc.getOutputText();
            default: bornDoc.setValue(p.getBorn()); return bornDoc.getOutputText();
            }
        }
    }
}
