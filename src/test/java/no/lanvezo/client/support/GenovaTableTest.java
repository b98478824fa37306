/*
 * Exercises GenovaTable on a two-column, three-row DefaultTableModel that JUnit builds afresh for
 * each test. The tests cover which columns are editable, best-fit widths, hiding and showing
 * columns, selection events and vetoes, and blocking of mouse input on the table and its
 * ToolTipHeader. Every test body runs on the event dispatch thread through the OnEdt rule.
 * Expected widths come from the table's own renderer and column model, not from fixed pixel
 * counts, so they hold under any look and feel.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import no.lanvezo.client.event.GenovaSelectedEvent;
import no.lanvezo.client.event.GenovaVetoableSelectionEvent;
import no.lanvezo.client.event.GenovaVetoableSelectionListener;
import no.lanvezo.exception.GenovaClientFrameworkException;

import org.junit.Rule;
import org.junit.Test;

/**
 * GenovaTable (job T1): editable columns, best fit, hide and show, selection with veto, blocking.
 */
public class GenovaTableTest {

    /**
     * Wraps each test method's body so that it runs on the event dispatch thread.
     */
    @Rule
    public OnEdt edt = new OnEdt();

    /**
     * Row 0 of column 1 holds text longer than the header "B", so that column's best fit is set by
     * a cell and not by the header.
     */
    private final GenovaTable table = new GenovaTable(new DefaultTableModel(
        new Object[][] {{"a", "a much longer text than the header"}, {"b", "c"}, {"d", "e"}},
        new Object[] {"A", "B"}), "t");

    /**
     * Counts mouseClicked callbacks from both the table and the header listener; it starts at zero
     * because JUnit creates a new instance for each test.
     */
    private int clicks;

    private void click(java.awt.Component c) {
        // Dispatches a synthetic single click at (5, 5) straight to the component instead of
        // posting it to the system queue, so the count can be checked on the next line.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0L, 0, 5, 5, 1, false));
    }

    // T1
    @Test
    public void tableSizesHidesShowsAndSelects() {
        // Only column 1 is made editable, so column 0 must report that it is not editable.
        table.setEditableCol(1);
        assertFalse(table.isCellEditable(0, 0));
        assertTrue(table.isCellEditable(0, 1));
        GenovaTable.setBestFitColumnWidths(table);
        TableColumn column = table.getColumnModel().getColumn(1);
        // The preferred width of the renderer for row 0, the widest cell in column 1, is the
        // figure the best-fit width is expected to build on.
        int cell = table.getCellRenderer(0, 1).getTableCellRendererComponent(table, table.getValueAt(0, 1),
            false, false, 0, 1).getPreferredSize().width;
        // The expected width is the cell width plus the column margin plus 5; for example, a
        // 180-pixel cell with JTable's default margin of 1 gives 186.
        int fit = cell + table.getColumnModel().getColumnMargin() + 5;
        assertEquals(fit, column.getPreferredWidth());
        table.hideColumn(1);
        // A hidden column is detected by its maximum width dropping to 0.
        assertEquals(0, column.getMaxWidth());
        table.showColumn(1);
        // Showing the column must bring back the best-fit preferred width, so hiding has to keep
        // the earlier widths.
        assertEquals(fit, column.getPreferredWidth());
        table.addVetoableSelectionListener(new GenovaVetoableSelectionListener() {
            public void vetoableSelectionChange(GenovaVetoableSelectionEvent e) {
                // Vetoes only a move to row 2.
                e.veto(e.getNewSelection() == 2);
            }
        });
        table.changeSelection(1, 0, false, false);
        table.changeSelection(2, 0, false, false);
        // Row 1 was accepted and the move to row 2 was vetoed, so the selection stays on row 1.
        assertEquals(1, table.getSelectedRow());
        // The header is replaced before blocking, so that setBlocked reaches the new header.
        table.setTableHeader(new ToolTipHeader(table.getColumnModel()));
        table.setBlocked(true);
        assertTrue(((ToolTipHeader) table.getTableHeader()).isBlocked());
    }

    @Test
    public void showingAColumnRestoresItsWidths() {
        // Uses four distinct widths so that a restore which mixes up min, max, preferred and
        // current width fails.
        TableColumn column = table.getColumnModel().getColumn(0);
        column.setMinWidth(30);
        column.setMaxWidth(200);
        column.setPreferredWidth(60);
        column.setWidth(70);
        table.hideColumn(0);
        // Hiding sets the current width to zero.
        assertEquals(0, column.getWidth());
        table.showColumn(0);
        assertEquals(30, column.getMinWidth());
        assertEquals(200, column.getMaxWidth());
        assertEquals(60, column.getPreferredWidth());
        assertEquals(70, column.getWidth());
    }

    @Test
    public void selectionFiresAndAVetoKeepsTheRow() {
        // Records each selection event as "old>new".
        final List events = new ArrayList();
        // A one-element array lets the anonymous listener read a flag that the test changes
        // between calls.
        final boolean[] veto = {false};
        table.addGenovaSelectionListener(new no.lanvezo.client.event.GenovaSelectionListener() {
            public void selectionChanged(GenovaSelectedEvent e) {
                events.add(e.getOldSelection() + ">" + e.getNewSelection());
            }
        });
        table.addVetoableSelectionListener(new GenovaVetoableSelectionListener() {
            public void vetoableSelectionChange(GenovaVetoableSelectionEvent e) {
                e.veto(veto[0]);
            }
        });
        table.changeSelection(0, 0, false, false);
        // Moving to another column in the same row 0 adds no entry, since the expected list
        // records only row changes.
        table.changeSelection(0, 1, false, false);
        veto[0] = true;
        // A vetoed move leaves row 0 selected and adds no event.
        table.changeSelection(2, 0, false, false);
        assertEquals(0, table.getSelectedRow());
        veto[0] = false;
        table.changeSelection(2, 0, false, false);
        assertEquals(2, table.getSelectedRow());
        // Exactly two events: the first selection from -1 and the accepted move to row 2.
        assertEquals("[-1>0, 0>2]", events.toString());
    }

    @Test
    public void blockingSwallowsMouseEventsOnTableAndHeader() {
        ToolTipHeader header = new ToolTipHeader(table.getColumnModel());
        table.setTableHeader(header);
        MouseAdapter counter = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                clicks++;
            }
        };
        table.addMouseListener(counter);
        header.addMouseListener(counter);
        table.setBlocked(true);
        click(table);
        // Clicks go to both the table and the header, since blocking must cover both.
        click(header);
        // While the table is blocked, neither listener sees a click.
        assertEquals(0, clicks);
        table.setBlocked(false);
        click(table);
        click(header);
        // After unblocking, each listener counts one click.
        assertEquals(2, clicks);
    }

    @Test
    public void disablingAnEmptyTable() {
        // A model with one column and zero rows, so disabling has to work with nothing to select.
        GenovaTable empty = new GenovaTable(new DefaultTableModel(new Object[] {"A"}, 0), "e");
        empty.setEnabled(false);
        assertFalse(empty.isEnabled());
    }

    @Test
    public void bestFitWithoutHeaderOrRowsGivesMessage1511() {
        GenovaTable empty = new GenovaTable(new DefaultTableModel(new Object[] {"A"}, 0), "e");
        // With no header and no rows, the best-fit computation has nothing to measure.
        empty.setTableHeader(null);
        try {
            GenovaTable.setBestFitColumnWidths(empty);
            fail();
        }
        catch (GenovaClientFrameworkException e) {
            // The message is the class name followed by fixed text.
            assertEquals("class " + GenovaTable.class.getName() + ": a column width is invalid.", e.getMessage());
        }
    }
}
