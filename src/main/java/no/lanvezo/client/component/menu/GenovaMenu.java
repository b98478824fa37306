package no.lanvezo.client.component.menu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import no.lanvezo.client.support.GenovaDialogFrame;
import no.lanvezo.client.support.GenovaRender;
import no.lanvezo.message.RuntimeMsg;

/**
 * Extends JMenu and is used to define the menus on
 * any GenovaDialogFrame providing that the frame uses
 * a GenovaMenuBar.
 *
 * The software engineers using these classes
 * should use the GenovaMenu.addGenovaItem for adding items
 * to the menu because the order on the item in the menu
 * is important once these items are merged into another
 * menu. The default items in these menues will appear
 * for each frame having the same menu-type.
 *
 */
public class GenovaMenu extends JMenu {

  private static final long serialVersionUID = 1L;

  /** Used to identify this special menu. */
  public static final int CUSTOM_MENU = 0;

  /** Used to identify this special menu. */
  public static final int FILE_MENU = 1;

  /** Used to identify this special menu. */
  public static final int EDIT_MENU = 2;

  /** Used to identify this special menu. */
  public static final int VIEW_MENU = 3;

  /** Used to identify this special menu. */
  public static final int WINDOW_MENU = 4;

  /** Used to identify this special menu. */
  public static final int HELP_MENU = 5;

  /**
   * The type of menu as a number.
   *
   * Example:
   * 1 = file-menu
   * 2 = edit-menu
   * ...
   */
  private int menuType;

  /** A list of the default items in this menu if set
   *  using the setDefaultItem method.*/
  private List defaultItems = new Vector();

  /** List of components added to this menu using addGenovaItem.*/
  private List myComponents;

  /** The menu whose content is merged with the content of this menu. */
  private GenovaMenu mergedFromMenu;

  /** The menu this menu is currently merged into. */
  private GenovaMenu mergedIntoMenu;

  /**
   * This title is restored by mergeMenu(null) after GenovaMenuBar has overwritten the text with a
   * dialog menu's text.
   */
  private String defaultTitle;

  /** If true, this menu or any of the added menues to the menu bar
  has a modal dialog frame */
  private boolean isModal = false;

  /** True if we are to remove two separators in a row. This is enabled by
  * default. */
  private boolean removeConsecutiveSeparators = true;

  /**
   * Creates a menu of type menuType
   * which has name name
   */
  public GenovaMenu(String label, int menuType, String name) {
    this(label, menuType);
    setName(name);
  }

  /**
   * Creates a menu of type menuType
   * which has title label.
   * The type of the menue is used when merging GenovaDialogFrame
   * containing GenovaMenu items with the menu items of the main frame.
   */
  public GenovaMenu(String label, int menuType) {
    super(label);
    // The constructor label is kept so the title can be restored when an unmerge happens.
    this.defaultTitle = label;
    this.menuType = menuType;
  }

  /**
   * Creates a menu of type menuType.
   * The boolean flag is not used.
   */
  public GenovaMenu(String label, boolean unused, int menuType) {
    this(label, menuType);
  }

  /**
   * When this constructor is used, the
   * action is used for setting the text
   * for the menu.
   */
  public GenovaMenu(Action action, int menuType) {
    this("", menuType);
    setAction(action);
  }

  /** Returns type of this menu. */
  public int getMenuType() {
    return menuType;
  }

  /**
   * Add new menu item with the given text to this menu.
   *
   * @return added menu item
   */
  public JMenuItem addGenovaItem(String text) { return addGenovaItem(new GenovaMenuItem(text)); }

  /**
   * Add new menu item with given text and name.
   *
   * The item will carry this name, making
   * it possible to decide the correct position
   * of the item once this menu is merged with
   * other menus.
   *
   * @return added menu item
   */
  public JMenuItem addGenovaItem(String text, String name) {
    return addGenovaItem(new GenovaMenuItem(text,name)); }

  /**
   * Add new menu item to this menu.
   *
   * The merging of this menu and the other menu is based on the name
   * of the item; items without a name are not matched.
   *
   * @return added menu item
   */
  public synchronized JMenuItem addGenovaItem(JMenuItem item) {
    // Only items recorded here survive createMenuComponents. Components added with plain add are
    // dropped by its removeAll on the next rebuild.
    if (myComponents == null)
      myComponents = new ArrayList();
    myComponents.add(item);
    // JMenu.add(JMenuItem) does not pass through the separator-dropping add(Component) override.
    // Items are filtered only when the menu is rebuilt.
    return add(item);
    }

  /**
   * Add new separator to this menu.
   *
   * @return added separator
   */
  public synchronized java.awt.Component addGenovaItem(JSeparator separator) {
    if (myComponents == null)
      myComponents = new ArrayList();
    myComponents.add(separator);
    // Can return null when this separator directly follows another one. It is still recorded, so a
    // rebuild checks it again.
    return add(separator);
    }

  /** Returns all the components added to this menu instance.
  * @return list of all GenovaComponents in this menu. */
  public synchronized java.awt.Component[] getGenovaComponents() {
    // Returns an empty array, never null, unlike GenovaMenuBar.getGenovaComponents.
    if (myComponents == null)
      return new java.awt.Component[0];
    java.awt.Component[] retVal = new java.awt.Component[myComponents.size()];
    for (int i = 0; i < retVal.length; i++)
      retVal[i] = (java.awt.Component)myComponents.get(i);
    return retVal;
    }

  /**
   * Merges the mergeFromMenu parameter into this menu unless
   * that menu is already merged into this one.
   * Call this method when GenovaMenu's are popped in and out of
   * the main-menu-bar.
   *
   * @return true if merge did take place or nothing needed merging,
   *         false if the menu was already merged
   */
  public synchronized boolean mergeMenu(GenovaMenu mergeFromMenu) {
    // A window menu always goes on to rebuild and re-evaluate its enabled state, even when nothing
    // was or will be merged.
    if (mergedFromMenu == null && mergeFromMenu == null && !(this instanceof GenovaWindowMenu))
      return true; // Nothing needs to be merged

    // If the menus is already merged...
    if (mergeFromMenu != null && mergeFromMenu == mergedFromMenu)
      return false;

    // Finally do the real merge
    if(mergeFromMenu == null) {
      // Unmerging puts back the title given at construction.
      setText(defaultTitle);
      }

    if(mergeFromMenu != null) {
      // Setting this link lets setEnabled and setVisible on the source menu reach this menu.
      mergeFromMenu.setMergedIntoMenu(this); // This is the last merged into GUI-menu
      }

    if(mergedFromMenu != null) {
      // Clears the link of the previous source so that it stops forwarding its state here.
      mergedFromMenu.setMergedIntoMenu(null); // The previous menu is no longer merged
      }

    mergedFromMenu = mergeFromMenu;
    // The rebuild must follow the change of mergedFromMenu, because createMenuComponents reads it.
    createMenuComponents();
    toggleEnabledState(mergeFromMenu);
    return true;
    }

  /**
   * Disables or enables
   * all the menu-items of this menu.
   */
  public synchronized void setEnabledWholeMenu(boolean enable) {
    setEnableOwnMenuItems(enable);
    }

  /**
  * Toggles if this menu and its menu items should be modal or not.
  * If this menu or any of the items is set to be disabled, they
  * stay disabled
  * @param isModal true to disable this menu and its items, false to enable.
  */
  public synchronized void setModal(boolean isModal) {
    if (this.isModal == isModal)
      return;
    this.isModal = isModal;
    // Enabled the menuitems first, then toggle the entire menu
    setEnableOwnMenuItems(!isModal); // Invert the isModal flag, as we might have disabled some items explicitly
    // && binds tighter than ||. The menu is enabled when (it is a window menu or not modal) and
    // its frame allows it, or when a merged source exists whose frame allows it.
    boolean enable = ((this instanceof GenovaWindowMenu) || !isModal) // Window menu, or allowed
    && isEnabledInParentFrame(this) // Check that the menu is allowed as well
    || mergedFromMenu != null && isEnabledInParentFrame(mergedFromMenu); // Double-check if this is the menu currently set
    setEnabled(enable);
    }

  /**
  * Checks if the frame holding the menu-bar has enabled the menu or no.
  * @param menu
  * @return true if the menu is allowed or no frame is set.
  */
  private boolean isEnabledInParentFrame(GenovaMenu menu) {
    if (menu == null || menu.getParentFrame() == null)
      return true; // No window to check against
    return menu.getParentFrame().isEnabledComponent(menu);
    }

  /**
  * @return true if this menu or any of the added menues to the menu bar
  * has a modal dialog frame
  */
  public synchronized boolean isModal() {
    return isModal;
    }

  /**
  * Toggles to not remove conseucutive separators.
  * This is turned on by default.
  * @param remove true to remove consecutive separators
  */
  public synchronized void setRemoveConsecutiveSeparators(boolean remove) {
    if (removeConsecutiveSeparators == remove)
      return;
    removeConsecutiveSeparators = remove;
    createMenuComponents();
    }

  public synchronized boolean isRemoveConsecutiveSeparators() {
    return removeConsecutiveSeparators;
    }

  /**
   * Creates all the menu items in the menu starting with
   * default items and merging in all other menu items not
   * already in the menu.
   */
  synchronized protected void createMenuComponents() {

    // The menu is rebuilt only from the default items and the components recorded by
    // addGenovaItem.
    removeAll();

    // Add all default items first
    Iterator iter = defaultItems.iterator();
    while(iter.hasNext()) {
      add((java.awt.Component)iter.next());
      }

    // Merges in original menu items...
    java.awt.Component[] myComponents = getGenovaComponents();

    // Creates menu components from own menuitems
    // This is used when no merge took place.
    if(mergedFromMenu == null) {
      for(int i = 0; i < myComponents.length; i++) {
        add(myComponents[i]);
        }
      return;
      }

    // There was a merge. Otherwise we would never reach this point
    java.awt.Component[] mergeToComponents = mergedFromMenu.getGenovaComponents();

    // For each of my components: if a merged component has the same name, add it followed by the merged components not matching any of mine
    for(int i = 0; i < myComponents.length; i++) {

      // Items are paired by name. Example: own [A, B] and merged [B', X, Y] give A, B', X, Y. The
      // merged B' replaces the own B.
      int indexInMergeTo = this.indexOf(mergeToComponents, myComponents[i]);
      if(indexInMergeTo > -1) {
        add(mergeToComponents[indexInMergeTo]);
        // Removal shifts the next merged item into indexInMergeTo, so the while loop reuses the
        // same index.
        mergeToComponents = this.remove(mergeToComponents, indexInMergeTo);
        // Keep adding following merged components until one matches one of my components
        while(indexInMergeTo < mergeToComponents.length
          && this.indexOf(myComponents, mergeToComponents[indexInMergeTo]) == -1) {
          add(mergeToComponents[indexInMergeTo]);
          mergeToComponents = this.remove(mergeToComponents, indexInMergeTo);
          } // end while
        } // end adding to base menu
      else {
        add(myComponents[i]);
        }
      } // end for all my components

    // Adds all remaining merged items after my components
    for(int i = 0; i < mergeToComponents.length; i++) {
      // Merged items that no own item pulled in, such as those listed before the first match, end
      // up last.
      add(mergeToComponents[i]); // Append items to the end
      }
    }

  /**
  * Override add method to consider removing consecutive separators.
  * @see #isRemoveConsecutiveSeparators
  */
  public java.awt.Component add(java.awt.Component newComponent) {
    // Returns null and adds nothing when both the last component and the new one are separators. A
    // separator placed first is still added.
    if (removeConsecutiveSeparators && getMenuComponentCount() > 0) {
      java.awt.Component lastAdded = getMenuComponent(getMenuComponentCount() - 1);
      if (lastAdded instanceof JSeparator
      && newComponent instanceof JSeparator)
        return null;
      }
    return super.add(newComponent);
    }

  /** Removes an item from an array of components and returns a copy - O(n) */
  private java.awt.Component[] remove(java.awt.Component[] components, int removeIndex) {
    if(components == null)
      return null;
    // Expects a non-empty array and 0 <= removeIndex < length. Example: length 4 with index 1
    // copies [0] and [2..3] into a length-3 copy.
    java.awt.Component[] retVal = new java.awt.Component[components.length -1];
    if(removeIndex == 0)
      System.arraycopy(components, 1, retVal, 0, retVal.length);
    else if(removeIndex == retVal.length)
      System.arraycopy(components, 0, retVal, 0, retVal.length);
    else {
      System.arraycopy(components, 0, retVal, 0, removeIndex);
      System.arraycopy(components, removeIndex+1, retVal, removeIndex, retVal.length - removeIndex);
      }
    return retVal;
    }

  /** Retrieves index of a component in an array. Comparing the component names */
  private int indexOf(java.awt.Component[] ofThese, java.awt.Component thisOne) {
    // Unnamed components never match, so they are never paired during a merge.
    if(ofThese == null || thisOne == null)
      return -1;

    String name = thisOne.getName();
    if(name == null)
      return -1;

    for(int i = 0; i < ofThese.length; i++) {
      String itName = ofThese[i].getName();

      // The first component with the name wins. A duplicate name later in the array is never
      // matched.
      if(name.equals(itName)) {
        return i;
        }
      } // end for...

    return -1;
    }

  /** Toggles the menu enabled or disabled depending on
  * item enabled in parent frame. If no mergeMenu is set
  * the menu itself is set. */
  private void toggleEnabledState(GenovaMenu mergeMenu) {
    GenovaDialogFrame parentFrame;
    if (mergeMenu == null)
      parentFrame = getParentFrame();
    else
      parentFrame = mergeMenu.getParentFrame();

    if(parentFrame != null) {
      // When merged, the frame of the source dialog decides the enabled state.
      GenovaMenu menuToUse = (mergeMenu == null) ? this : mergeMenu;
      setEnabled(parentFrame.isEnabledComponent(menuToUse));
      }
    }

  /**
  * Overrides the method to apply the same setting on a merged menu.
  */
  public synchronized void setEnabled(boolean enable) {
    // The setting is passed on along the chain of merged-into menus.
    super.setEnabled(enable);
    if (mergedIntoMenu != null)
      mergedIntoMenu.setEnabled(enable);
    }

  /**
  * Overrides the method to apply the same setting on a merged menu.
  */
  public synchronized void setVisible(boolean visible) {
    super.setVisible(visible);
    if (mergedIntoMenu != null)
      mergedIntoMenu.setVisible(visible);
    }

  /**
   * Enables or disables all own menu itemes in this menu.
   *
   * When the GenovaMenu is part of a GenovaDialogFrame,
   * the method will also check if the frame enables the item
   * before enabling the menu item.
   */
  private void setEnableOwnMenuItems(boolean enable) {
    java.awt.Component[] components = getGenovaComponents();
    for(int i = 0; i < components.length; i++) {
      boolean newEnable = enable;
      // The frame can veto enabling. Disabling always applies.
      newEnable &= isEnabledMenuItem(components[i]);
      setEnableMenuItem(components[i], newEnable);
      }
    }

  /**
   * Enables the menu item in component by either
   * setting action.setEnable() or setEnable()
   */
  private void setEnableMenuItem(java.awt.Component component, boolean enable) {
    // Items backed by an Action are toggled through the Action. This changes every other button
    // bound to that Action, such as the shared edit actions.
    if(component instanceof AbstractButton) {
      Action action = ((AbstractButton)component).getAction();
      if(action != null) {
        action.setEnabled(enable);
        return;
        }
      }
    component.setEnabled(enable);
    }

  /**
   * Returns true if the component in frame is enabled
   */
  private boolean isEnabledMenuItem(java.awt.Component component) {
    GenovaDialogFrame parentFrame = getParentFrame();
    if(parentFrame == null)
      return true;
    return parentFrame.isEnabledComponent(component);
    }

  /**
   * Returns the frame if this menu is part of
   * a dialog-frame.
   *
   * Judges if the GenovaMenu is part of a GenovaDialogFrame by searching for
   * the menu-bar object. If the menu-bar is found it
   * uses the menu-bar methods for retrieving its frame.
   */
  protected GenovaDialogFrame getParentFrame() {
    GenovaMenuBar menuBar = getParentMenuBar(this);
    if(menuBar == null)
      return null;
    return menuBar.getParentFrame();
    }

  /**
   * Returns the menu-bar of the parent
   * in the UI-container-structure.
   */
  private GenovaMenuBar getParentMenuBar(java.awt.Component component) {
    if(component == null)
      return null;
    // Walks up the container parents. Reaching null means the menu is not inside a GenovaMenuBar.
    if(component.getParent() instanceof GenovaMenuBar)
      return (GenovaMenuBar)component.getParent();
    return getParentMenuBar(component.getParent());
    }

  /** Used to set the default menu ...*/
  synchronized protected void setDefaultItem(List defaultItems) {
    // The list is stored by reference. GenovaEditMenu passes in its static list that all edit
    // menus share.
    this.defaultItems = defaultItems;
    createMenuComponents();
    }

  /**
   * Creates a menu item.
   */
  protected static JMenuItem createMenuItem(Action action, String acceleratorText, long messageKey) {

    final GenovaMenuItem menuItem;
    menuItem = new GenovaMenuItem(action);

    // A null accelerator text leaves the item without a keyboard accelerator.
    if(acceleratorText != null) {
      menuItem.setAccelerator(GenovaRender.render(acceleratorText));
      }

    menuItem.setText(RuntimeMsg.get(messageKey, null).getMessageText());
    return menuItem;
    }

  /**
  * Sets the menu this menu is merged into,
  * or null if it is no longer merged.
  */
  private synchronized void setMergedIntoMenu(GenovaMenu menu) {
    mergedIntoMenu = menu;
    }

  } // class end GenovaMenu
