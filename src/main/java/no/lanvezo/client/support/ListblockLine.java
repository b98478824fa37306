/*
 * Declares one row of a list block: it edits and disables fields by value and role, can return to
 * a previous state, refreshes or resets, holds domain objects and named objects, and reports its
 * Listblock and line number.
 */
package no.lanvezo.client.support;

import java.util.Collection;

public interface ListblockLine
{
    public void editFieldOS(Object dataObj,String role);
    public void editField(Object obj, String role);
    public boolean hasPreviousState();
    public void previousState();
    public void refresh();
    public void reset();
    public void setDisabledField(Object obj, String role, boolean b);
	public void setDisabledFieldOS(Object dataObj,String role, boolean setDisabled);
	public void addDomainObject(Object obj);
	public Collection getDomainObjects();
	public void displayInEditField();
	public Listblock getListblock();

	public int getLineNumber();

	void insertObject(String string, Object cl);
	Object getObject(String string);
}
