/*
 * Holds one sort criterion for a find: a property name, a direction and a case-insensitivity flag.
 * It is built either through the constructor or through the asc and desc shortcuts, and is
 * serializable.
 */
package no.lanvezo.support;

import java.io.Serializable;

@SuppressWarnings({"serial"})
public class FindOrder implements Serializable
{
    private String propertyName;
    private boolean ascending;
    // Starts false because neither constructor nor asc/desc sets it, so only setIgnoreCase turns
    // it on.
    private boolean ignoreCase;

    public FindOrder(String propertyName, boolean ascending)
    {
        this.propertyName = propertyName;
        this.ascending = ascending;
    }

    public static FindOrder asc(String propertyName)
    {
        return new FindOrder(propertyName, true);
    }

    public static FindOrder desc(String propertyName)
    {
        return new FindOrder(propertyName, false);
    }

    public boolean getAscending()
    {
        return ascending;
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public boolean getIgnoreCase()
    {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }
}
