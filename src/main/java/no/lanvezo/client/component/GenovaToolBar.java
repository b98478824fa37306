package no.lanvezo.client.component;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolBar;

import no.lanvezo.client.support.GenovaDialogFrame;

public class GenovaToolBar extends JToolBar {
  
  private static final long serialVersionUID = 1L;
  private GenovaDialogFrame parentFrame;//The genovaFrame this toolbar belongs to
  /**
   * This is the managed list, separate from the displayed children. merge redisplays from it and
   * never changes it.
   */
  private List myComponents;  //Keeps a list of the components added this toolbar
  
  //If set to true, the toolbar will not display consecutive separators. 
  private boolean removeConsecutiveSeparators = false;  
  private boolean isLastAddedSpacer = false;
  
  private boolean isModal;//Keeps the state of this toolbar - is modal or not

  
  /**
   * GenovaToolBar constructor. If parentFrame is null, an IllegalArgumentException is thrown.
   * @param parentFrame
   */
  public GenovaToolBar(GenovaDialogFrame parentFrame) {
    if (parentFrame == null) throw new IllegalArgumentException("Parent frame can not be null");
    this.parentFrame = parentFrame;
  }
  
  
  /**
   * GenovaToolBar constructor. If parentFrame is null, an IllegalArgumentException is thrown.
   * @param parentFrame
   * @param myComponents a List with the components this toolbar has. If null, no
   * components are added.
   */
  public GenovaToolBar(GenovaDialogFrame parentFrame, List myComponents) {
    if (parentFrame == null) throw new IllegalArgumentException("Parent frame can not be null");
    this.parentFrame = parentFrame;
    this.myComponents = myComponents;
  }
  
  /**
   * Returns an array containing the components this toolbar manages.
   */
  public synchronized Component[] getGenovaComponents() {
    // A null list yields an empty array.
    if (myComponents == null) return new Component[0];
    Component[] retVal = new Component[myComponents.size()];
    for (int i=0; i<retVal.length; i++) retVal[i] = (Component) myComponents.get(i);
    return retVal;
  }
  
  
  /**
   * Sets the removeConsecutiveSeparators property.
   * If set to true, consecutive separators are removed when adding from now on.
   * The contract of this property is managed completely by GenovaToolBars add method.
   * 
   * @param removeConsecutiveSeparators
   */
  public synchronized void setRemoveConsecutiveSeparators(boolean removeConsecutiveSeparators) {
    this.removeConsecutiveSeparators = removeConsecutiveSeparators;
  }
  
  public synchronized boolean isRemoveConsecutiveSeparators() {
    return removeConsecutiveSeparators;
  }
  
  /**
   * Sets the whole toolbar to be enabled/disabled.
   */
  public synchronized void setEnabledWholeToolBar(boolean enable) {
    // Does nothing unless the parent frame has a toolbar registered.
    if (parentFrame == null) return;
    if (parentFrame.getGenovaToolBar() == null) return;
    Component[] mainElements = getGenovaComponents();
    for (int i=0; i<mainElements.length; i++) {
      //A component is enabled only if both the parameter and
      //parentFrame.isEnabledComponent say that it should be enabled.
      mainElements[i].setEnabled(enable && parentFrame.isEnabledComponent(mainElements[i]));
    }
  }
  
  /**
   * Sets the toolbar to consist of modal/nonmodal elements.
   */
  public synchronized void setModal(boolean isModal) {
    // The modal state is stored even when the early returns below skip updating the components.
    this.isModal = isModal;
    if (parentFrame == null) return;
    if (parentFrame.getGenovaToolBar() == null) return;
    Component[] mainElements = getGenovaComponents();
    for (int i=0; i<mainElements.length; i++) {
      //A component is enabled only if the toolbar is not modal and
      //parentFrame.isEnabledComponent says that it should be enabled.
      mainElements[i].setEnabled(!isModal && parentFrame.isEnabledComponent(mainElements[i]));
    }
  }
  
  public synchronized boolean isModal() {
    return isModal;
  }
  
  /**
   * Updates this toolbar by merging its components with the components
   * of the given dialog's toolbar. Components of this toolbar that have the
   * same name as a component of the dialog's toolbar are replaced by the
   * dialog's component; the dialog's components are then displayed after them.
   * If the activeDialog is null, only this toolbar's components are displayed.
   */
  public void mergeToolBars(GenovaDialogFrame activeDialog) {
    // validate and repaint run after the lock is released, to lay out the new children.
    merge(activeDialog);
    validate();
    repaint();
  }
  
  //Merges the toolbar on current thread context!
  private synchronized void merge(GenovaDialogFrame activeDialog) {
    //We need to lock the GenovaToolBar tree when adding new items
    synchronized (getTreeLock()) {
      // Clears only the displayed children. The managed lists of both toolbars stay intact.
      this.removeAll();
      Component[] mainElements = getGenovaComponents();
      Component[] activeElements = (activeDialog == null || activeDialog.getGenovaToolBar() == null) ? new Component[0] : activeDialog.getGenovaToolBar().getGenovaComponents();
      // With no own components only the dialog's are shown, and modality is left untouched.
      if (mainElements.length == 0) {this.display(activeElements);return;}
      
      boolean isModal = activeDialog != null ? activeDialog.isModal() : false;
      // Enablement is applied to own components before any are swapped for dialog components.
      setModal(isModal);//Update the toolbars state of modality
      
      //We might have no components in the dialog toolbar - this is allowed
      if (activeElements.length == 0) {
        display(mainElements);
        return;
      }
      for (int i=0; i<mainElements.length; i++) {
          // Components that are not JComponents get a null name and are never replaced.
          String appElemName = getName(mainElements[i], parentFrame);
          if (appElemName != null) {
              for (int j=0; j<activeElements.length; j++) {
                  String diaElemName = getName(activeElements[j], activeDialog);
                  if (appElemName.equals(diaElemName)) {
            	      // If several dialog components share the name, the last one wins.
            	      mainElements[i] = activeElements[j];
                  }
              }
          }
          display(mainElements[i]);//NOTE: we use the display method, not add, so the component is not added to the managed list
      }
      // In AWT a component has one parent, so adding a dialog component here removes it from the
      // dialog's toolbar container. Those that took the place of own components stay there.
      for (int j=0; j<activeElements.length; j++) if (activeElements[j].getParent() != this) display(activeElements[j]);
    }  
  }
  
  /**
   * Adds the component to the list of managed components and displays it.
   * @see javax.swing.JToolBar#add(java.awt.Component)
   */
  public synchronized Component add(Component c) {
    // The managed list is created lazily on the first add.
    if (myComponents == null) myComponents = new Vector();
    
    //Add to manage list
    myComponents.add(c);
    //Handle genovaButtons and its parent
    if (c instanceof GenovaButton) {
      GenovaButton gb = (GenovaButton) c;
      // Marks the button so GenovaTextField treats focus moving to it as a toolbar click that does
      // not end an edit.
      gb.setInToolbar(true);
    }
    return display(c);
  }
  
  //Displays the component on this toolbar (calls super.add.. with some exceptions)
  private Component display(Component c) {
    // Any non-separator clears the flag, so a later separator is shown again.
    if (!(c instanceof Separator)) {
       isLastAddedSpacer = false;
       return super.add(c);
    }
    
    //Ensuring that the separator has the correct orientation (align with toolbar)
    if (getOrientation() == VERTICAL) 
      ((Separator) c).setOrientation(HORIZONTAL);
    else 
      ((Separator) c).setOrientation(VERTICAL);
    
    // The skipped separator is still returned but not added. With removal on, button, separator,
    // separator, button shows one separator.
    if (isLastAddedSpacer) {
      return c;// If a separator was last added to this toolbar, we dont add a new one
    }
    //With removeConsecutiveSeparators set, a following separator is skipped
    isLastAddedSpacer = removeConsecutiveSeparators;
    return super.add(c);    
  }
    
  /**
   * Displays each of the given components. A null array is ignored.
   * @param components
   */
  private void display(Component[] components) {
      if (components == null) return;
      for (int i = 0; i<components.length; i++) 
        display(components[i]);
  }
  
  /**
   * activeDialog is non-null whenever this is reached for dialog elements, because a null dialog
   * yields no active elements.
   */
  private String getName(Object elem, GenovaDialogFrame dialog) {
	if(elem instanceof JComponent)
		return dialog.fromComponentToName((JComponent) elem);
	return null;
  }
}
