/*
 * Checks StatusBar and AbstractAttributeComparator. For StatusBar it covers left and right
 * messages, removing a message by text, timed removal, and rejecting a bad index. For the
 * comparators it covers ordering by priority, chaining, direction toggles and lookup by column,
 * using a minimal subclass that compares String rows.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * StatusBar (job T5) and AbstractAttributeComparator (T7).
 */
public class StatusBarAndSortTest {

    /**
     * The smallest comparator a framework user writes: rows are String arrays, the column picks
     * the attribute, ties go to the next key.
     */
    static class ColumnComparator extends AbstractAttributeComparator {
        ColumnComparator(int column, int priority, int direction) {
            // The name is "col" plus the column number; the priority decides where the comparator
            // sits in the chain.
            super("col" + column, column, priority, direction);
        }

        public int compare(Object a, Object b) {
            // Compares the chosen column as Strings, negates the result for DESCENDING, and on a
            // tie passes the pair to the next comparator in the chain.
            int result = ((String[]) a)[getColumn()].compareTo(((String[]) b)[getColumn()]);
            if (getDirection() == DESCENDING)
                result = -result;
            if (result == 0 && getNextComparator() != null)
                result = getNextComparator().compare(a, b);
            return result;
        }
    }

    // T5
    @Test(timeout = 10000)
    public void statusBarShowsLeftAndRightAndATimedMessageGoes() throws Exception {
        StatusBar bar = new StatusBar();
        Component left = bar.addTextLeft("left");
        Component right = bar.addTextRight("right");
        assertSame(bar.getComponent(0), left.getParent());
        // Left messages sit in the container at index 0 and right ones in the container at index
        // 4.
        assertSame(bar.getComponent(4), right.getParent());
        bar.removeMessage("left");
        assertNull(left.getParent());
        // A right-hand message that removes itself after 50 ms; the loop waits for that, bounded
        // by the test timeout.
        JLabel timed = (JLabel) bar.addTextRight("soon", 50, false);
        assertEquals("soon", timed.getText());
        while (timed.getParent() != null)
            Thread.sleep(20);
        // Removing the timed message leaves the earlier right message in place.
        assertSame(bar.getComponent(4), right.getParent());
        try {
            // Index 2 is rejected with IllegalArgumentException.
            bar.addComponent(new JLabel(), 2);
            fail();
        }
        catch (IllegalArgumentException e) {
        }
    }

    // T7
    @Test
    public void chainedAttributesSortEitherDirection() {
        String[] ann = {"Ann", "30"}, bob = {"Bob", "30"}, cid = {"Cid", "20"};
        ColumnComparator byName = new ColumnComparator(0, 2, AbstractAttributeComparator.ASCENDING);
        ColumnComparator byAge = new ColumnComparator(1, 1, AbstractAttributeComparator.DESCENDING);
        List keys = new ArrayList(Arrays.asList(new Object[] {byName, byAge}));
        Collections.sort(keys);
        AbstractAttributeComparator.chainComparators(keys);
        // Sorting the keys puts byAge (priority 1) before byName (priority 2), and chaining links
        // each key to the next.
        assertSame(byAge, keys.get(0));
        List rows = new ArrayList(Arrays.asList(new Object[] {cid, bob, ann}));
        Collections.sort(rows, byAge);
        // Age descending puts the two rows with "30" first; their tie goes to name ascending,
        // giving ann, bob, then cid with "20".
        assertEquals(Arrays.asList(new Object[] {ann, bob, cid}), rows);
        byAge.toggleDirection();
        byName.toggleDirection();
        Collections.sort(rows, byAge);
        // After both toggles, age ascending puts cid first, and the "30" tie now goes to name
        // descending, so bob comes before ann.
        assertEquals(Arrays.asList(new Object[] {cid, bob, ann}), rows);
        assertSame(byName, AbstractAttributeComparator.getComparator(keys, 0));
        // Lookup is by column: column 0 finds byName, and column 5 finds nothing.
        assertNull(AbstractAttributeComparator.getComparator(keys, 5));
        byName.setPriority(0);
        Collections.sort(keys);
        AbstractAttributeComparator.chainComparators(keys);
        assertSame(byAge, byName.getNextComparator());
        // Priority 0 moves byName to the front, so it chains to byAge, and byAge, now last, has no
        // next comparator.
        assertNull(byAge.getNextComparator());
    }
}
