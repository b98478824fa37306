package no.lanvezo.client.component.menu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import no.lanvezo.client.support.GenovaDialogFrame;

/**
 * Extends JMenuBar and is used to define the menu-bar on any GenovaDialogFrame.
 *
 * The software engineers using these classes
 * should use the GenovaMenu.addGenovaItem for adding items
 * to the menu because the order on the item in the menu
 * is important once these items are merged into another
 * menu.
 */
public class GenovaMenuBar extends JMenuBar {

  private static final long serialVersionUID = 1L;

  /** The predefined fileMenu added to this menu in an instance variable.
      Used in mergeMenues */
  private GenovaMenu fileMenu;

  /** The predefined editmenu added to this menu in an instance variable.
      Used in mergeMenues */
  private GenovaMenu editMenu;

  /** The predefined viewmenu added to this menu in an instance variable.
      Used in mergeMenues */
  private GenovaMenu viewMenu;

  /** The predefined windowMenu added to this menu in an instance variable.
      Used in mergeMenues */
  private GenovaMenu windowMenu;

  /** The predefined helpMenu added to this menu in an instance variable.
      Used in mergeMenues */
  private GenovaMenu helpMenu;

  /** Used to find menu matching a specific menu in GenovaMenuBar.
      The name of the menu is used as key in the map. */
  private Map customNameToMenu = new HashMap();

  /** List of menus added to this menu bar.*/
  private List myComponents;

  /** Instance variable contains the frame which is the parent frame having
      a menu-bar-object of this type. */
  private GenovaDialogFrame parentFrame;

  /** Used to check if the menu bar is modal or not */
  private boolean isModal = false;


  /**
   * To use GenovaMenuBar, the frame using it must
   * pass a pointer to itself.
   */
  public GenovaMenuBar(GenovaDialogFrame frame) {
    // A frame is required because GenovaMenu.getParentFrame relies on it for all enable checks.
    if(frame == null)
      throw new IllegalArgumentException("Parent frame can not be null");
    parentFrame = frame;
  }

  /**
   * Add any genova-menu-type to
   * this menu-bar.
   * The menu might be merged once
   * the mergeMenues-method is called.
   */
  synchronized public JMenu addGenovaMenu(JMenu menu) {
    return add(menu);
  }

  /**
   * Returns the frame which is using
   * this GenovaMenuBar object.
   */
  public GenovaDialogFrame getParentFrame() {
    return parentFrame;
  }

  /**
   * Adds a menu to this menu-bar and
   * remembers the special menus by their type.
   */
  synchronized public JMenu add(JMenu menu) {
    // Keep track of the special menus so that we can merge into them.
    if(menu instanceof GenovaMenu) {
      GenovaMenu genovaMenu = (GenovaMenu)menu;
      switch(genovaMenu.getMenuType()) {
        case GenovaMenu.CUSTOM_MENU:
          // The first custom menu with a given name wins. Later ones with the same name are shown
          // but cannot be merged into.
          if(customNameToMenu.containsKey(menu.getName()) == false)
            customNameToMenu.put(menu.getName(), menu);
          break;
        case GenovaMenu.FILE_MENU:
          // A later menu of the same special type replaces the earlier one as the merge target.
          fileMenu = genovaMenu;
          break;
        case GenovaMenu.EDIT_MENU:
          editMenu = genovaMenu;
          break;
        case GenovaMenu.VIEW_MENU:
          viewMenu = genovaMenu;
          break;
        case GenovaMenu.WINDOW_MENU:
          windowMenu = genovaMenu;
          break;
        case GenovaMenu.HELP_MENU:
          helpMenu = genovaMenu;
          break;
        default:
          break;
        }
      }

    // Add to my component
    if (myComponents == null)
      myComponents = new ArrayList();
    // Only calls whose argument is a JMenu reach this method. mergeMenues re-adds with
    // add(Component), so myComponents keeps only the base layout.
    myComponents.add(menu);
    return super.add(menu);
  }

  /**
   * Merges the menus of the menu-bar in
   * the dialog-frame given by
   * dialog with this menu-bar.
   *
   * The method retrieves the menus
   * from the dialog-frame and renders
   * them into the menu-system used by
   * this menu-bar as its default layout.
   */
  synchronized public void mergeMenues(GenovaDialogFrame dialog) {
    Component[] menus = null;
    // With no dialog or no dialog menu bar, menus stays null. The base layout is restored and
    // every base menu is unmerged.
    if (dialog != null && dialog.getGenovaMenuBar() != null)
      menus = dialog.getGenovaMenuBar().getGenovaComponents();
    mergeMenues(menus, dialog != null ? dialog.isModal() : false);
    validate();
    repaint();
  }

  /**
   * Merges the menues given as an array
   * into this menu-bar.
   *
   * The method removes all menus from the menu-bar
   * and adds its own menus again with the
   * given menus integrated into them.
   */
  synchronized private void  mergeMenues(Component[] array, boolean isModal) {
    // The tree lock is held so that removing and re-adding children forms one step for AWT.
    synchronized(getTreeLock()) {
      removeAll();
      Component[] my = getGenovaComponents();
      // Example: a base of [File, Edit, Window, Help] gives mergePos 2, so unmatched dialog menus
      // go between Edit and Window.
      int mergePos = 0;
      if (myComponents != null)
        mergePos = myComponents.size();
      // Unmerged menus are inserted before the window-menu, or else before the help-menu
      if (windowMenu != null) mergePos = myComponents.indexOf(windowMenu);
      else if (helpMenu != null) mergePos = myComponents.indexOf(helpMenu);

      // Add on what we have in our base setup
      for(int i = 0; i < mergePos; i++)
        add(my[i]);

      Set mergedMenus = new HashSet();

      // Merge in all menu items from the array to the base setup
      if(array != null) {
        for(int i = 0; i < array.length; i++) {
          if (array[i] instanceof GenovaMenu) {
            GenovaMenu gm = (GenovaMenu)array[i];
            boolean merged = false;
            switch (gm.getMenuType()) {
              case GenovaMenu.CUSTOM_MENU:
                 // Custom menus are paired with a base menu by their name.
                 GenovaMenu custom = (GenovaMenu)customNameToMenu.get(gm.getName());
                 if (custom != null) {
                   // The text is taken from the dialog menu. mergeMenu(null) on a later unmerge
                   // restores the base title.
                   custom.setText(gm.getText()); // Update the text...
                   custom.mergeMenu(gm);
                   mergedMenus.add(custom);
                   merged = true;
                   }
                 break;
              case GenovaMenu.FILE_MENU:
                 if (fileMenu != null) {
                   fileMenu.setText(gm.getText()); // Update the text...
                   // A second dialog menu of the same type merges again and replaces the first as
                   // the source.
                   fileMenu.mergeMenu(gm);
                   mergedMenus.add(fileMenu);
                   merged = true;
                   }
                 break;
              case GenovaMenu.EDIT_MENU:
                 if (editMenu != null) {
                   editMenu.setText(gm.getText()); // Update the text...
                   editMenu.mergeMenu(gm);
                   mergedMenus.add(editMenu);
                   merged = true;
                   }
                 break;
              case GenovaMenu.VIEW_MENU:
                 if (viewMenu != null) {
                   viewMenu.setText(gm.getText()); // Update the text...
                   viewMenu.mergeMenu(gm);
                   mergedMenus.add(viewMenu);
                   merged = true;
                   }
                 break;
              case GenovaMenu.WINDOW_MENU:
                 if (windowMenu != null) {
                   windowMenu.setText(gm.getText()); // Update the text...
                   windowMenu.mergeMenu(gm);
                   mergedMenus.add(windowMenu);
                   merged = true;
                   }
                 break;
              case GenovaMenu.HELP_MENU:
                 if (helpMenu != null) {
                   helpMenu.setText(gm.getText()); // Update the text...
                   helpMenu.mergeMenu(gm);
                   mergedMenus.add(helpMenu);
                   merged = true;
                   }
                 break;
              default:
                break;
              } // end switch
            // The dialog menu itself is put on this bar. Since a Swing component has one parent,
            // this takes it from the dialog's own bar.
            if (!merged)
              add(array[i]); // Use the array-component instead
            }
          else
            add(array[i]);

        } // end for-loop of array
      }
      if(my != null) {
        // Then add the rest of my own menus
        for(int i = mergePos; i < my.length; i++) {
          add(my[i]);
          }
        // Base menus not paired on this call are unmerged, which restores their titles and own
        // items.
        for (int i = 0; i < my.length; i++) {
          if (my[i] instanceof GenovaMenu && !mergedMenus.contains(my[i]))
            ((GenovaMenu)my[i]).mergeMenu(null);
          }
       }
     // This runs after the merges, so setModal sees the current merge state. It does nothing if
     // the modal flag is unchanged.
     setModal(isModal);
    }
  } // end method merge menues

  /**
   * Used to enable or disable the
   * complete menu-bar.
   * The method asks the menu-bar to traverse
   * over all it menues calling the method
   * setEnabledWholeMenu in GenovaMenu.
   */
  synchronized public void setEnabledWholeMenuBar(boolean enable) {
    if (myComponents == null)
      return;
    Iterator iter = myComponents.iterator();
    while (iter.hasNext()) {
      Object item = iter.next();
      if (item instanceof GenovaMenu)
        ((GenovaMenu)item).setEnabledWholeMenu(enable);
      }
  }

  /**
  * Toggles the modal state for all menus on the menu bar.
  * @param isModal
  */
  public synchronized void setModal(boolean isModal) {
    // When the state is unchanged the menus are not revisited, so their enabled states stay as
    // they are.
    if (isModal == this.isModal)
      return;
    this.isModal = isModal;
    if (myComponents == null)
      return;
    Iterator iter = myComponents.iterator();
    while (iter.hasNext()) {
      Object item = iter.next();
      if (item instanceof GenovaMenu)
        ((GenovaMenu)item).setModal(isModal);
      }
    }

  /**
  * Returns if any of the added GenovaMenu is a modal dialog frame
  * @return if any of the added menues has a modal dialog frame
  */
  public synchronized boolean isModal() {
    return isModal;
    }

  /**
  * Toggles to not remove conseucutive separators for all added menus.
  * This is turned on by default.
  * @param remove true to remove consecutive separators
  */
  public synchronized void setRemoveConsecutiveSeparators(boolean remove) {
    // This iterates the current bar contents, including dialog menus added during a merge. getMenu
    // gives null for non-menu components, and instanceof skips those.
    for (int i = 0; i < getMenuCount(); i++)
      if (getMenu(i) instanceof GenovaMenu)
        ((GenovaMenu)getMenu(i)).setRemoveConsecutiveSeparators(remove);
    }

  /** Returns a list of all the components which is part of this menu instance.
  * @return list of all GenovaComponents in this menu, or null if none were added. */
  public synchronized java.awt.Component[] getGenovaComponents() {
    // Returns null rather than an empty array when no menu was ever added.
    if (myComponents == null)
      return null;
    java.awt.Component[] retVal = new java.awt.Component[myComponents.size()];
    for (int i = 0; i < retVal.length; i++)
      retVal[i] = (java.awt.Component)myComponents.get(i);
    return retVal;
    }

  /** Returns a menu matching the type or the name.
  * @param menuType as defined for GenovaMenu
  * @param name as set using GenovaMenu.setName
  * @return a menu matching the type or the name, or null if no such set exist */
  public synchronized GenovaMenu getMenu(int menuType, String name) {
    GenovaMenu retval = null;
    switch (menuType) {
      case GenovaMenu.CUSTOM_MENU:
        retval = (GenovaMenu)customNameToMenu.get(name);
        break;
      case GenovaMenu.FILE_MENU:
        retval = fileMenu;
        break;
      case GenovaMenu.EDIT_MENU:
        retval = editMenu;
        break;
      case GenovaMenu.VIEW_MENU:
        retval = viewMenu;
        break;
      case GenovaMenu.WINDOW_MENU:
        retval = windowMenu;
        break;
      case GenovaMenu.HELP_MENU:
        retval = helpMenu;
        break;
      default:
        break;
      }
    return retval;
    }

} // end class GenovaMenuBar
