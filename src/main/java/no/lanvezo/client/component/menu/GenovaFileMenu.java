package no.lanvezo.client.component.menu;

import javax.swing.Action;

/**
 * FileMenu used in GenovaDialogFrame and GenovaInternalFrame.
 * This menu is used as a default-menu which can be edited using
 * a number of methods in GenovaMenu.
 *
 */
public class GenovaFileMenu extends GenovaMenu {

  /** The singleton default file-menu of GenovaDialogFrame. */
  static private GenovaFileMenu defaultFileMenu;

  /**
   * Calling this method will return
   * the default file-menu.
   */
  static public GenovaFileMenu getDefaultFileMenu(String label) {
    // The singleton is created on the first call. The label of later calls is ignored.
    if (defaultFileMenu == null)
      defaultFileMenu = new GenovaFileMenu(label);
    return defaultFileMenu;
    }

  /**
   * Used by GenovaDialogFrame to create
   * a standard file-menu used in addition
   * to other menus.
   */
  public GenovaFileMenu() {
    this("");
  }

  /**
   * Preferred constructor used by GenovaDialogFrame
   * to set the title on a new menu.
   */
  public GenovaFileMenu(String label) {
    super(label, GenovaMenu.FILE_MENU);
  }

  /**
   * Use the constructor that takes a String
   * as preferred constructor.
   *
   * The boolean flag is not used...
   * added for disambiguity.
   */
  public GenovaFileMenu(String label, boolean unused) {
    this(label);
  }

  /**
   * When this constructor is used, the
   * action is used for setting the text
   * for the menu.
   */
  public GenovaFileMenu(Action action) {
    // The action's name becomes the visible title, while defaultTitle stays the empty label. A
    // later mergeMenu(null) restores that empty label.
    this("");
    setAction(action);
  }

  } // class end GenovaFileMenu
