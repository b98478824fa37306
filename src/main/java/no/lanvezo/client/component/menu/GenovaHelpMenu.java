package no.lanvezo.client.component.menu;

import javax.swing.Action;

/**
 * HelpMenu used in GenovaDialogFrame and GenovaInternalFrame.
 * This menu is used as a default-menu which can be edited using
 * a number of methods in GenovaMenu.
 *
 */
public class GenovaHelpMenu extends GenovaMenu {

  /** The singleton default help-menu of GenovaDialogFrame. */
  static private GenovaHelpMenu defaultHelpMenu;

  /**
   * Calling this method will return
   * the default help-menu.
   */
  static public GenovaHelpMenu getDefaultHelpMenu(String label) {
    // The singleton is created on the first call. The label of later calls is ignored.
    if (defaultHelpMenu == null)
      defaultHelpMenu = new GenovaHelpMenu(label);
    return defaultHelpMenu;
    }

  /**
   * Used by GenovaDialogFrame to create
   * a standard help-menu used in addition
   * to other menus.
   */
  public GenovaHelpMenu() {
    this("");
  }

  /**
   * Preferred constructor used by GenovaDialogFrame
   * to set the title on a new menu.
   */
  public GenovaHelpMenu(String label) {
    super(label, GenovaMenu.HELP_MENU);
  }

  /**
   * Use the constructor that takes a String
   * as preferred constructor.
   *
   * The boolean flag is not used...
   * added for disambiguity.
   */
  public GenovaHelpMenu(String label, boolean unused) {
    this(label);
  }

  /**
   * When this constructor is used, the
   * action is used for setting the text
   * for the menu.
   */
  public GenovaHelpMenu(Action action) {
    // The action's name becomes the visible title, while defaultTitle stays the empty label. A
    // later mergeMenu(null) restores that empty label.
    this("");
    setAction(action);
  }

  } // class end GenovaHelpMenu
