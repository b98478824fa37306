/*
 * Declares the contract for a table of ListblockLine rows: selection by index, index array or line
 * object, focus and scrolling to a row, hiding and showing columns, header text, export as HTML
 * table rows, and creating, inserting, listing and clearing lines.
 */
package no.lanvezo.client.support;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Listblock {

    public List getAsHTMLTable(int columnSpace, boolean addSpace, Set ignoreColumns, Map columnPadding);

    public void setUpdateWhenManipulated(boolean updateWhenManipulated);

    public int size();

    public void setPopupMenu(String menuID);

    public boolean hasFocus();

    public void requestFocus();

    public int getLastRowLine();

    public void setListblockEditing(boolean listblockEdit);

    public void makeRowVisible(int line);

    public Set getRoleNamesInUse();

    /**
     * A new line comes from getNewListblockLine and is passed to insertNewListblockLine;
     * callHooksBeforeInsert takes the same line type, but the interface fixes no order between
     * these calls.
     */
    public void insertNewListblockLine(ListblockLine newLine);

    public ListblockLine getNewListblockLine();

    public boolean callHooksBeforeInsert(ListblockLine line);

    public List changedLines();

    public List allLines();

    public void forceClean();

    public void purgeAllLines();

    public void clearSelectedLines();

    public int getSelectedLine();

    public List getSelectedLinesObject();

    public int[] getSelectedLines();

    public void setSelectedLine(int line);

    public void setSelectedLine(ListblockLine line);

    public void setSelectedLines(int[] lines);

    public GenovaTable getTable();

    public void hideColumn(String columnName);

    public void hideColumn(List columnNames);

    public void showColumn(String columnName);

    public void showColumn(List columnNames);

    public void setColumnHeaderValue(String header, String value);

    public void clearEditFields();

}
