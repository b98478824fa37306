package no.lanvezo.client.component.menu;

import javax.swing.Action;

/**
 * ViewMenu used in GenovaDialogFrame and GenovaInternalFrame.
 * This menu is used as a default-menu which can be edited using
 * a number of methods in GenovaMenu.
 *
 */
public class GenovaViewMenu extends GenovaMenu {

  /** The singleton default view-menu of GenovaDialogFrame. */
  static private GenovaViewMenu defaultViewMenu;

  /**
   * Calling this method will return
   * the default view-menu.
   */
  static public GenovaViewMenu getDefaultViewMenu(String label) {
    // The singleton is created on the first call. The label of later calls is ignored.
    if (defaultViewMenu == null)
      defaultViewMenu = new GenovaViewMenu(label);
    return defaultViewMenu;
    }

  /**
   * Used by GenovaDialogFrame to create
   * a standard view-menu used in addition
   * to other menus.
   */
  public GenovaViewMenu() {
    this("");
  }

  /**
   * Preferred constructor used by GenovaDialogFrame
   * to set the title on a new menu.
   */
  public GenovaViewMenu(String label) {
    super(label, GenovaMenu.VIEW_MENU);
  }

  /**
   * Use the constructor that takes a String
   * as preferred constructor.
   *
   * The boolean flag is not used...
   * added for disambiguity.
   */
  public GenovaViewMenu(String label, boolean unused) {
    this(label);
  }

  /**
   * When this constructor is used, the
   * action is used for setting the text
   * for the menu.
   */
  public GenovaViewMenu(Action action) {
    // The action's name becomes the visible title, while defaultTitle stays the empty label. A
    // later mergeMenu(null) restores that empty label.
    this("");
    setAction(action);
  }

  } // class end GenovaViewMenu
