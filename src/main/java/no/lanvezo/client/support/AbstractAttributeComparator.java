/*
 * Describes sort keys for table columns. Each comparator holds an attribute name, a column, a
 * priority and a direction. Comparators order among themselves by priority. Once a list of them is
 * sorted, chainComparators links each one to its successor, so the chain can be walked from the
 * first comparator through getNextComparator. Direction changes keep directionString in step; only
 * toString reads that string.
 */
package no.lanvezo.client.support;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractAttributeComparator implements Comparator, Comparable {
    private int priority;

    private int direction;

    private int column;

    private String attributeName;

    private String directionString;

    /**
     * Successor in the chain built by chainComparators; null on the last comparator.
     */
    private AbstractAttributeComparator next;

    public static int ASCENDING = 1;

    public static int DESCENDING = 2;

    public AbstractAttributeComparator(String attributeName, int column,
        int priority, int direction) {
        this.attributeName = attributeName;
        this.column = column;
        this.priority = priority;
        this.direction = direction;
        setDirectionString();
    }

    public int compareTo(Object o) {
        return compareTo((AbstractAttributeComparator) o);
    }

    /**
     * Returns the priority difference. For example, priorities 1 and 3 give -2, so lower numbers
     * come first when a list of comparators is sorted.
     */
    public int compareTo(AbstractAttributeComparator another) {
        return priority - another.priority;
    }

    /**
     * Links the comparators in list order: for [a, b, c], a.next is b, b.next is c and c.next is
     * null. Returning early on a null or empty list also stops the final assignment from
     * dereferencing a null compA.
     */
    public static void chainComparators(List comparators) {
        // assumes comparators is already sorted
        if ( (comparators == null) || (comparators.size() == 0))
            return;
        // make a singly linked list from the inputed sorted comparators in List
        AbstractAttributeComparator compA = null;
        Iterator iter = comparators.iterator();
        while (iter.hasNext()) {
            AbstractAttributeComparator compB = (AbstractAttributeComparator) iter.
                next();
            if (compA != null)
                compA.next = compB;
            compA = compB;
        }
        compA.next = null; // mark last comparator as last
    }

    /**
     * Searches the list in order and returns the first comparator whose column matches, or null
     * when none does. With duplicate columns, the earliest one wins.
     */
    public static AbstractAttributeComparator getComparator(List comparators,
        int column) {
        AbstractAttributeComparator result = null;
        Iterator iter = comparators.iterator();
        while (iter.hasNext()) {
            AbstractAttributeComparator comp = (AbstractAttributeComparator) iter.
                next();
            if (comp.getColumn() == column) {
                result = comp;
                break;
            }
        }
        return result;
    }

    public AbstractAttributeComparator getNextComparator() {
        return next;
    }

    public void setNextComparator(AbstractAttributeComparator nextComparator) {
        next = nextComparator;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        setDirectionString();
    }

    /**
     * Any direction other than ASCENDING, including an unknown value, is shown as descending.
     */
    private void setDirectionString() {
        directionString = direction == ASCENDING ? "ascending" : "descending";
    }

    /**
     * Any value other than ASCENDING becomes ASCENDING, so an unknown direction toggles to
     * ascending.
     */
    public void toggleDirection() {
        if (direction == ASCENDING)
            direction = DESCENDING;
        else
            direction = ASCENDING;
        setDirectionString();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String toString() {
        return new StringBuffer().append(attributeName).append(" ").append(directionString)
            .append(" priority: ").append(priority).append(" column: ")
            .append(column).toString();
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

}
