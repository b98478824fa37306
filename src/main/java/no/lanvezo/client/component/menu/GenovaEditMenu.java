package no.lanvezo.client.component.menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * EditMenu used in GenovaDialogFrame and GenovaInternalFrame.
 * The menu items typically used on a edit-menu is included (cut, copy, paste, select all).
 *
 */
public class GenovaEditMenu extends GenovaMenu {

  /** List of default menu-items */
  private static List defaultEditMenuItems;

  /** Used for finding actions by name.
   */
  private static Map actionMap;

  /**
   * Used by GenovaDialogFrame to create
   * a standard edit-menu used in addition
   * to other menus.
   */
  public GenovaEditMenu() {
    // Delegates so that the default edit items are installed for every constructor.
    this("");
  }

  /**
   * When this constructor is used, the
   * action is used for setting the text
   * for the menu.
   */
  public GenovaEditMenu(Action action) {
    this("");
    setAction(action);
  }

  /**
   * Use the constructor that takes a String
   * as preferred constructor.
   *
   * The boolean flag is not used...
   * added for disambiguity.
   */
  public GenovaEditMenu(String label, boolean unused) {
    this(label);
  }

  /**
   * Preferred constructor used by GenovaDialogFrame
   * to set the title on a new menu.
   */
  public GenovaEditMenu(String label) {
    super(label, GenovaMenu.EDIT_MENU);
    initDefaultItems();
  }

  /**
   * All possible menu-items are created on the first
   * call to this method.
   * After this, only the already constructed menu-items
   * are used.
   */
  private void initDefaultItems() {
    // The item list is static and built only once, so every edit menu reuses the same item objects
    // and the same shared actions.
    if (defaultEditMenuItems == null) {
      defaultEditMenuItems = new Vector();
      // Each action name is a standard text action of JTextComponent. An unknown name gives a null
      // action.
      defaultEditMenuItems.add(createMenuItem(
        GenovaEditMenu.actionByName("cut-to-clipboard"),
        "Ctrl + x",                                       // shortcut-text
        -1901L));                                         // text
      defaultEditMenuItems.add(createMenuItem(
        GenovaEditMenu.actionByName("copy-to-clipboard"),
        "Ctrl + c",                                       // shortcut-text
        -1902L));                                         // text
      defaultEditMenuItems.add(createMenuItem(
        GenovaEditMenu.actionByName("paste-from-clipboard"),
        "Ctrl + v",                                       // shortcut-text
        -1903L));                                         // text
      // A separator keeps select-all apart from the clipboard items. The add override in
      // GenovaMenu drops it if it follows another separator.
      defaultEditMenuItems.add(new JSeparator());
      defaultEditMenuItems.add(createMenuItem(
        GenovaEditMenu.actionByName("select-all"),
        "Ctrl + a",                                       // shortcut-text
        -1904L));                                         // text
      }
    // setDefaultItem rebuilds the menu at once, so these items come before any item added with
    // addGenovaItem.
    setDefaultItem(defaultEditMenuItems);
    }

  /** Creates the action-map and initialize
   * all the actions in this map.
   * This method is called by actionByName while the map is not yet created.
   * The underlying JTextField is only used
   * for initializing the action-map.
   */
  private synchronized static void initActionMap() {
    // A throwaway field is used only to obtain the standard text actions. Those actions work on
    // whichever text component has focus, not on this field.
    JTextComponent textField = new JTextField();
    actionMap = new HashMap();
    Action[] actions = textField.getActions();
    for (int i = 0; i < actions.length; i++) {
      Action action = actions[i];
      // The actions are keyed by their NAME value. A later action with the same name replaces an
      // earlier one.
      actionMap.put(action.getValue(Action.NAME), action);
      }
    }

  /** Needed for creating the menus in GenovaEditMenu
   * Used by initDefaultItems.
   * @param name of a predefined action in JTextComponent
   */
  private static Action actionByName(String name) {
    // The map is built on the first lookup.
    if (actionMap == null)
      initActionMap();
    // Returns null when no text action has this name.
    return (Action)actionMap.get(name);
    }

  } // end class GenovaEditMenu
