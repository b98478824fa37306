/*
 * A JTable that keeps its own rules for editing, focus, selection and column visibility on top of
 * an AbstractTableModel. Editability is decided per column from a set filled through
 * setEditableCol, and cell editors get a focus listener so editing stops when the editor loses
 * focus. Each selection change first goes to vetoable listeners and then, unless vetoed, to
 * selection listeners. The blocked flag and the enabled state both gate mouse input, and
 * hideColumn/showColumn hide a column by zeroing its widths and later put back the widths saved
 * before.
 */
package no.lanvezo.client.support;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import no.lanvezo.client.component.GenovaComboBox;
import no.lanvezo.client.event.GenovaSelectedEvent;
import no.lanvezo.client.event.GenovaSelectionListener;
import no.lanvezo.client.event.GenovaVetoableSelectionEvent;
import no.lanvezo.client.event.GenovaVetoableSelectionListener;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

/**
 * This class customizes SWING table components in order to be more in line with the Genova base GUI
 * classes. These classes are intended to display table data.
 * 
 */
public class GenovaTable extends JTable {

  
  // *** Real vanilla methods ***

  public String myStupidId = null;
  
  /**
   * Column indices, as passed to isCellEditable, that may be edited; every other column is
   * read-only, whatever the model says.
   */
  private Set editableCols = new HashSet();
  private JScrollPane scrollPane;
  /**
   * When true, processMouseEvent drops mouse input; setBlocked also passes the flag to a
   * ToolTipHeader.
   */
  private boolean isBlocked = false;

  /**
   * @return the isBlocked
   */
  public boolean isBlocked() {
    return isBlocked;
  }
  
  /**
   * @param isBlocked the isBlocked to set
   */
  public void setBlocked(boolean isBlocked) {

    this.isBlocked = isBlocked;
    // Only a ToolTipHeader is told; any other header keeps reacting to the mouse while the table
    // is blocked.
    if (getTableHeader() instanceof ToolTipHeader) {
      ToolTipHeader header = (ToolTipHeader) getTableHeader();
      header.setBlocked(isBlocked);
    }
  }

  public  GenovaTable(AbstractTableModel m, String id) {
    super(m);
    
    myStupidId = id;
    
    // Auto-resize is off so columns keep their own widths; together with
    // getScrollableTracksViewportWidth returning false, wide tables scroll horizontally.
    setAutoResizeMode(AUTO_RESIZE_OFF);

    initFocusPolicy();
  }




  /**
   * Use default keys for focus handling.
   */
  private void initFocusPolicy() {
    // Tab and Shift-Tab are rebound in the focused input map so they move focus out of the table
    // to the next or previous component instead of stepping between cells.
    Action focusNextAction = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
      }
    };

    String focusNext = "FOCUS NEXT";
    KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    getInputMap(JComponent.WHEN_FOCUSED).put(tab, focusNext);
    getActionMap().put(focusNext, focusNextAction);

    Action focusPreviousAction = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
      }
    };

    String focusPrevious = "FOCUS PREVIOUS";
    KeyStroke shift_tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
    getInputMap(JComponent.WHEN_FOCUSED).put(shift_tab, focusPrevious);
    getActionMap().put(focusPrevious, focusPreviousAction);
  }

  /**
   * Set this column to be editable
   * 
   * @param col column index, starting at 0.
   */
  public void setEditableCol(int col)
  {
    editableCols.add(new Integer(col));
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isCellEditable(int row, int col)
  {
    // Only the column counts: the row is ignored and the model's isCellEditable is never
    // consulted.
    return editableCols.contains(new Integer(col));
  }
  
  public static void setBestFitColumnWidths(JTable table)
  {
    // -1 is non-positive, so every column is sized.
    setBestFitColumnWidths(table,-1);
  }
  
  
  /**
   * Each chosen column gets the widest preferred width among its header and all its cells, plus
   * the column margin and 5 pixels. columnnumber is compared with the model index, and 0 also
   * means all columns, so model column 0 cannot be sized alone.
   */
  public static void setBestFitColumnWidths(JTable table, int columnnumber)
  {
    JTableHeader header = table.getTableHeader();
    TableCellRenderer defaultHeaderRenderer = null;
 
    if (header != null)
      defaultHeaderRenderer = header.getDefaultRenderer();
 
    TableColumnModel columns = table.getColumnModel();
    TableModel data = table.getModel();
 
    int margin = columns.getColumnMargin();
    int rowCount = data.getRowCount();
 
    for (int col = columns.getColumnCount()-1; col >= 0; --col) 
    {
      TableColumn column = columns.getColumn(col);
      int columnIndex = column.getModelIndex();
      
      // a non-positive column number means all columns
      if (columnnumber <= 0 || columnnumber == columnIndex)
      {
        // Stays -1 only when there is no header renderer and no rows, which leads to the exception
        // below.
        int width = -1;
   
        TableCellRenderer h = column.getHeaderRenderer();
    
        if (h == null)
          h = defaultHeaderRenderer;
    
        if (h != null)
        {
          Component c = h.getTableCellRendererComponent
             (table, column.getHeaderValue(), false, false, -1, col);
          width = c.getPreferredSize().width;
        }
   
        for (int row = rowCount-1; row >= 0; --row) 
        {
          // The renderer is looked up by view column, while the value is read from the model by
          // model index.
          TableCellRenderer r = table.getCellRenderer(row, col);
          Component c = r.getTableCellRendererComponent
             (table, data.getValueAt(row, columnIndex), false, false, row, col);
          if (c.getPreferredSize().width > width)
            width = c.getPreferredSize().width;
        }
   
        if (width < 0)
        {
          Object[] args = {GenovaTable.class};
          Message msg  = RuntimeMsg.get(-1511L,  args);
          RuntimeLogger.log(msg);
          throw new GenovaClientFrameworkException(msg); 
         }
   
        // Example: header 40 pixels, widest cell 72, margin 1 gives a preferred width of 78.
        int finalWidth = width + margin + 5;                
        column.setPreferredWidth(finalWidth);
      }
    }
  }
  
  
  /**
   * {@inheritDoc}
   */
  public TableCellRenderer getCellRenderer(int row,int column)
  {
    TableColumn tableColumn = getColumnModel().getColumn(column);
    TableCellRenderer renderer = tableColumn.getCellRenderer();
    if (renderer == null)
    {
      Class c = getColumnClass(column);
      // For Object-typed columns the renderer follows the runtime class of this cell's value, so a
      // Boolean value gets the Boolean renderer. A null value or a missing row keeps the Object
      // renderer.
      if (row < getRowCount() && c.equals(Object.class))
      {
        Object o = getValueAt(row, column);
        if (o != null)
          c = o.getClass();
      }
      
      renderer = getDefaultRenderer(c);
    }
    return renderer;
  }
  
  /**
   * Components that already carry the focus listener, so repeated getCellEditor calls do not stack
   * listeners; entries are never removed.
   */
  HashSet addedFocusListener = new HashSet();

  /**
   * On focus loss the editor stops editing and commits the value, except for non-editable combo
   * boxes; on focus gain a combo box opens its popup.
   */
  private void myAddListener(final DefaultCellEditor theEditor, final Component editorComponent)
  {
    if (addedFocusListener.contains(editorComponent))
      return;
    addedFocusListener.add(editorComponent);
    editorComponent.addFocusListener(new FocusAdapter(){
      public void focusLost(FocusEvent e)
        {
            // non-editable combo boxes keep editing on focus loss
            if (!(editorComponent instanceof JComboBox)
                || ((JComboBox)editorComponent).isEditable())
            theEditor.stopCellEditing();
        }
      public void focusGained(FocusEvent e)
      {
        if (editorComponent instanceof JComboBox)
        {
          final JComboBox box = (JComboBox)editorComponent;
          if (!box.isPopupVisible())
            box.setPopupVisible(true);
        }
      }
    });
  }
  
  public TableCellEditor getCellEditor(int row, int column)
  {
    // Negative indices return null before JTable is asked.
    if ((row < 0) || (column < 0))
      return null;
    TableCellEditor x = super.getCellEditor(row, column);
    if (x instanceof DefaultCellEditor)
    {
      DefaultCellEditor tx = (DefaultCellEditor) x;
      if (tx.getComponent() instanceof GenovaComboBox)
      {
        // combo boxes get a fresh editor wrapping the same component
        final GenovaComboBox source = (GenovaComboBox) tx.getComponent();
        // A new DefaultCellEditor wraps the same GenovaComboBox on every call. Because
        // myAddListener is keyed by component, the focus listener is added once and stays bound to
        // the editor made on the first call.
        tx = new DefaultCellEditor(source);
        source.setUsedAsListblockEditor(tx);
        
        // The selection model is set directly, which bypasses changeSelection, so no vetoable or
        // selection listeners are notified here.
        getSelectionModel().setSelectionInterval(row,row);
        source.editingAboutToBegin();
        myAddListener(tx, source);
        return tx;
      }
      else
      {
        myAddListener(tx, tx.getComponent());
      }
    }
    return x;
  }

	public boolean editCellAt(int row, int column)
	{
          boolean result = super.editCellAt(row, column);
          
          if (result)
          {
            final Component editorComponent = getEditorComponent();
            // Focus moves into the editor so typed keys reach it and its focus-lost listener can
            // later stop editing.
            if (!editorComponent.isFocusOwner())
            {
              editorComponent.requestFocus();
            }
          }
          return result;
        }
        

	// Enter and Escape are not reported as consumed by the table
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
       {
          // Returning false leaves Enter and Escape unhandled here, so key bindings of enclosing
          // components get the chance to act on them.
          if (KeyEvent.VK_ENTER == e.getKeyCode() || KeyEvent.VK_ESCAPE == e.getKeyCode())
	  		return false;
          else
            return super.processKeyBinding(ks, e, condition, pressed);
	}

        protected void processMouseEvent(MouseEvent e)
	{
          // Disabled or blocked tables drop mouse events entirely, so clicks neither select nor
          // start editing.
          if (isEnabled() && !isBlocked())
	    super.processMouseEvent(e);
        }
        
	public void setEnabled(boolean enable)
	{
          // Setting the same state again returns early and leaves the renderers untouched.
          if (isEnabled() == enable)
            return;
    super.setEnabled(enable);
    // For each column the header renderer, the renderer of row 0 and the shared Boolean renderer
    // are switched; renderers that are not JComponents are skipped. With no rows, getCellRenderer
    // falls back to the column class's default renderer.
    for (int col=0; col < getColumnCount(); col++)
    {
      TableColumn column = getColumnModel().getColumn(col);
      setEnableSafe(column.getHeaderRenderer(), enable);
      setEnableSafe(getCellRenderer(0, col), enable);
      setEnableSafe(getDefaultRenderer(Boolean.class), enable);
      repaint();
    }
	}
        private void setEnableSafe(TableCellRenderer renderer, boolean enable)
        {
          if (renderer instanceof JComponent)
            ((JComponent)renderer).setEnabled(enable);
        }

	public void changeSelection(int rowIndex, int columnIndex,
                                    boolean toggle, boolean extend)
	{
      // -1 when nothing is selected; that value is passed on as the old row.
      int selectedRow = getSelectedRow();
      boolean veto = false;
      
      // reselecting the current row does not notify listeners
      if (selectedRow==rowIndex && !toggle)
      {
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
      }
      else
      {
        // Vetoable listeners are asked first; one veto leaves the selection unchanged and
        // suppresses the selection event. A toggle on the current row also goes through this path.
        veto = fireVetoableSelectionEvent(selectedRow,rowIndex);
        
        if (!veto)
        {
          super.changeSelection(rowIndex, columnIndex, toggle, extend);
     
          fireGenovaSelectedEvent(selectedRow, rowIndex);
        }
      }
    }
    
  public void addVetoableSelectionListener(GenovaVetoableSelectionListener listener)
  {
    listenerList.add(GenovaVetoableSelectionListener.class, listener);
  }

  /**
   * Ask the listeners whether the selection may change.
   * 
   * @param oldRow currently selected row
   * @param newRow row about to be selected
   * @return true if a listener vetoed the change
   */
  protected boolean fireVetoableSelectionEvent(int oldRow, int newRow)
  {
    Object[] listeners = listenerList.getListenerList();
    GenovaVetoableSelectionEvent e = null;
    // listenerList stores class and listener pairs, so stepping by 2 from the end visits the most
    // recently added listener first. One event object is shared by all listeners and isVetoed is
    // read after all have run; with no listeners the result is false.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == GenovaVetoableSelectionListener.class)
      {
        if (e == null)
          e = new GenovaVetoableSelectionEvent(this, oldRow, newRow);
        ((GenovaVetoableSelectionListener)listeners[i + 1]).vetoableSelectionChange(e);
      }
    }

    return e==null?false:e.isVetoed();
  }
  
  /**
   * Listener to notify when a row is selected.
   * 
   * @param listener to add
   */
  public void addGenovaSelectionListener(GenovaSelectionListener listener)
  {
    listenerList.add(GenovaSelectionListener.class, listener);
  }
  
  /**
   * Notify the listeners that the selection has changed.
   * 
   * @param oldRow previously selected row
   * @param newRow newly selected row
   */
  public void fireGenovaSelectedEvent(int oldRow, int newRow)
  {
    Object[] listeners = listenerList.getListenerList();
    GenovaSelectedEvent e = null;
    // Same reverse walk as the vetoable case; the event is built lazily, so nothing is created
    // when no selection listener is registered.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == GenovaSelectionListener.class)
      {
        if (e == null)
          e = new GenovaSelectedEvent(this, oldRow, newRow);
        ((GenovaSelectionListener)listeners[i + 1]).selectionChanged(e);
      }
    }
  }
  
  public TableCellRenderer getTextRenderer(int alignment)
  {
    // Each call makes a new renderer fixed to the given alignment.
    return new GenovaTextRenderer(this, alignment);
  }
  
  static class GenovaTextRenderer extends DefaultTableCellRenderer
  {
    
    private int alignment;

    private final GenovaTable table;
    
    public GenovaTextRenderer(GenovaTable table,int alignment)
    {
      this.table = table;
      this.alignment = alignment;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
    {
      // Alignment is reapplied on every call, before the superclass configures the label.
      setHorizontalAlignment(alignment);
      return super.getTableCellRendererComponent(table,value,isSelected, hasFocus, row,column);
    }
  
 
  }
  
  public boolean getScrollableTracksViewportWidth()
  {
    return false;
  }
  
  /**
   * Snapshot of the four width properties of a column; the empty constructor gives all zeros,
   * which is what hides a column.
   */
  private class ColWidths
  {
    int min,max,pref,width;
    ColWidths(int min,int max,int pref,int width)
    {
      this.min = min;
      this.max = max;
      this.pref = pref;
      this.width = width;
    }
    ColWidths(){}
  }
  
  /**
   * Setters run in the order min, max, preferred, width; TableColumn clamps each against the
   * bounds already set.
   */
  private void setColWidths(TableColumn column, ColWidths widths)
  {
    column.setMinWidth(widths.min);
    column.setMaxWidth(widths.max);
    column.setPreferredWidth(widths.pref);
    column.setWidth(widths.width);
  }
  private ColWidths getColWidths(TableColumn column)
  {
    return new ColWidths(column.getMinWidth(),column.getMaxWidth(),column.getPreferredWidth(),column.getWidth());
  }
  
  /**
   * indexToColumn maps the index given to hideColumn to the hidden column; columnToWidth maps that
   * column to its widths from before hiding.
   */
  private Map indexToColumn = new HashMap();
  private Map columnToWidth = new HashMap();
    
  public void hideColumn(int columnIndex)
  {
    TableColumn column = getColumnModel().getColumn(columnIndex);
    if (column == null)
      return;
    // The entry is keyed by this index, so showColumn must be called with the same index to find
    // the column.
    Integer colIndex = new Integer(columnIndex);
    // Widths are saved before being zeroed. Hiding the same column again keeps the widths saved
    // first, so showColumn restores them and not zeros.
    indexToColumn.put(colIndex,column);
    if (!columnToWidth.containsKey(column))
      columnToWidth.put(column,getColWidths(column));
    
 //   ColWidths set to all zeroes, so column is set hidden
    setColWidths(column,new ColWidths());
  }

  public void showColumn(int columnIndex)
  {
    TableColumn column = (TableColumn) indexToColumn.remove(new Integer(columnIndex));
    // An index that was never hidden, or is already shown again, is ignored.
    if (column == null)
      return;
    ColWidths widths = (ColWidths) columnToWidth.remove(column);
    // The maximum goes first, or Swing clamps the minimum to the hidden maximum of 0.
    column.setMaxWidth(widths.max);
    setColWidths(column,widths);
  }

  
  // *** INJECTION ***
  
  /**
   * Set the scroll pane in use when positioning the scroll pane to a point.
   * 
   * @param scrollPane in use
   */
  public void setScrollPaneInUse(JScrollPane scrollPane)
  {
    // Stored for positioning the scroll pane to a point.
    this.scrollPane = scrollPane;
  }


  
  
} // end of class
