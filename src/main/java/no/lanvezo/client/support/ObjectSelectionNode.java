/*
 * Declares a node in a tree tied to a GenovaDialogController: it holds a state code, obtains,
 * displays and clears values for the whole node or one field id, controls enabled, shown and focus
 * per field, reports changed fields, and pairs check methods with hook calls for find, save,
 * delete, clear, close, change and row selection.
 */
package no.lanvezo.client.support;

import java.awt.Color;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/** Defines information per node.
*
*/
public interface ObjectSelectionNode {

	/**
	 * Four distinct state codes, 0 to 3, for getState and setState; the interface defines no
	 * transitions between them.
	 */
	public static final int CLEARED = 0;
	public static final int EDITED = 1;
	public static final int CLEAN = 2;
	public static final int DIRTY = 3;
	
	public int getState();

	public int setState(int state);

	public void setStyle(Color colorFg, Color colorBg);

	public Object obtainAsObject();
	public String obtain(String id);
	public Object peekAtObject();
	public Class getRepresentingClass();
	public boolean hasValue();
	/**
	 * Several field operations come in two forms, one for the whole node and one for the field
	 * named by id.
	 */
	public void clear();
	public void clear(String id);
	public void clearKeepKeys();
	public void setChanged(boolean changed);
	public void resetFields();
	public void setChanged(boolean changed, String id);
	public boolean isEnabled();
	public boolean isEnabled(String id);
	public boolean isShown();
	public boolean isShown(String id);
	public void setShown(boolean display);

	public void setEnabled(boolean enable);
	public void setEnabled(boolean enable, String id);
	public void setFocus(String id);

	public void setShown(boolean display, String id);
	
	public boolean hasFocus(String id);

	public boolean hasOneValue();

	public boolean isConsistant();

	public boolean hasValue(String id);
	
	public void setShowZero(String id, boolean showZero);

	/**
	 * Parent and child links are set by separate calls, setParentNode and addChild.
	 */
	public void setParentNode(ObjectSelectionNode parent);

	public ObjectSelectionNode getParentNode();

	public List getPathToNode();

	public ObjectSelectionNode getRootNode();

	public List getChildren();

	public void addChild(ObjectSelectionNode node);

	public boolean callHookBeforeDisplay(Object ob, String id);
	
	public void display(Object dataObject);

	/**
	 * Both take a node path and a groundUp flag alongside the data objects, matching the path
	 * argument of recursiveObtainObject.
	 */
	public void displayAboveTarget(Collection objects, List nodePath, boolean groundUp);

	public void displayOnEDT(Collection dataObjects, List nodePath, boolean groundUp);
	
	public Object recursiveObtainObject(List nodePath);

	public GenovaDialogController getController();

	public Set getChangedFields();

	public Set getChangedKeyFields();

	public Set getChangedNoKeyFields();

	public boolean checkFind();

	public boolean checkChanged();

	public boolean checkDelete();

	public boolean checkClear();

	public boolean checkSave();

	public boolean checkRowSelection(int oldRow, int newRow);

	public boolean checkClose();

	public String getRoleName();

	public boolean callCheckSaveHook();
	public boolean callCheckFindHook();
	public boolean callCheckClearHook();
	public boolean callCheckDeleteHook();
	public boolean callCheckCloseHook();
	public boolean callCheckChangeHook();
	public boolean callCheckRowSelectHook(int oldRow, int newRow);


}
