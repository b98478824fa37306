package no.lanvezo.support;

import java.util.Comparator;

/**
 * GenovaComparator.
 *
 * Interface representing additional methods specific to Genova which should be implemented
 * by implementation of <code>java.util.Comparator</code>.
 * 
 */
public interface GenovaComparator extends Comparator
{
    /**
     * Checks whether specified objects are equal.
     *
     * @param obj1 object to check
     * @param obj2 object to check
     * @return true if specified objects are equal or both are null
     */
    public boolean equals(Object obj1, Object obj2);
}
