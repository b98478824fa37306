package no.lanvezo.client.component.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import no.lanvezo.client.component.GenovaDesktopPane;
import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.support.Registry;

/**
 * A <code>GenovaMenu</code> designed to hold all the child windows of a
 * <code>GenovaDesktopPane</code>.
 *
 * <p> This menu initially contains the <b>Cascade</b> and <b>Tile</b> menu
 * items. Throughout a desktop session, this menu will dynamically change
 * to contain a list of the frames that are currently open.
 *
 *
 * @see GenovaDesktopPane
 *
 */

public class GenovaWindowMenu extends GenovaMenu {
    private static final long serialVersionUID = 1L;

    protected JMenuItem cascadeItem;
    protected JMenuItem tileItem;
    protected JMenuItem toolBarItem;
    protected JMenuItem messageBarItem;
    private List currentOpenItems = new Vector();
    /**
     * The Cascade and Tile items of this menu, bound to the actions of its own desktop; empty
     * when the menu has no desktop.
     */
    private List defaultWindowMenuItems = new Vector();
    private GenovaDesktopPane desktop;
    private boolean useIconsInWindowList =
        false; // if true, add icons to menu for each open window.

    /**
     * Constructs a <code>GenovaWindowMenu</code> with no text label.
     */
    public GenovaWindowMenu(GenovaDesktopPane desktop) {
        this("", desktop);
    }

    /**
     * Constructs a <code>GenovaWindowMenu</code> with <i>text</i> as
     * its text label.
     * @param text a label for the <code>GenovaWindowMenu</code>
     */
    public GenovaWindowMenu(String text, GenovaDesktopPane desktop) {
        super(text, GenovaMenu.WINDOW_MENU);
        this.desktop = desktop;
        initDefaultItems();
    }

    /**
     * Constructs a <code>GenovaWindowMenu</code> with <i>text</i> as
     * its text label and no popup membership.
     * @param text a label for the <code>GenovaWindowMenu</code>
     * @param popupMember an ignored parameter:
     *   <code>GenovaWindowMenu</code>s are never on popup menus
     */
    public GenovaWindowMenu(String text, boolean popupMember, GenovaDesktopPane desktop) {
        this(text, desktop);
    }

    public GenovaWindowMenu(Action action, GenovaDesktopPane desktop) {
        this("", desktop);
        setAction(action);
    }

    /**
     * Without a desktop, setDefaultItem receives an empty list.
     */
    private void initDefaultItems() {
        if (desktop != null) {
            // item ids for cascade and tile
            defaultWindowMenuItems.add(
                createMenuItem(
                    desktop.getActionMap().get(GenovaDesktopPane.cascade),
                    null,
                    -1906L));
            defaultWindowMenuItems.add(
                createMenuItem(
                    desktop.getActionMap().get(GenovaDesktopPane.tile),
                    null,
                    -1905L));
        }
        setDefaultItem(defaultWindowMenuItems);

        // Read the icon setting from the registry
        try {
            Registry reg = Registry.getRegistry();
            String useIcons = reg.getProperty("menu.windowMenu.useIcons");
            setUseIconsInWindowList("true".equals(useIcons));
        } catch (GenovaBaseException e) {
            return;
        }
    }

    /**
     * Creates the menu content
     */
    protected void createMenuComponents() {
        super.createMenuComponents();

        // The list is emptied on every rebuild, so it only ever holds items for frames open at
        // this rebuild.
        currentOpenItems.clear();
        if (desktop == null) {
            return;
        }

        JInternalFrame[] frames = desktop.getAllFrames();
        // The separator depends on the frame count, not on how many frames are visible.
        if (frames.length > 0) {
            add(new JSeparator());
            for (int i = 0; i < frames.length; i++) {

                if (frames[i].isVisible()) { // only visible frames
                    FrameMenuItem menuItem =
                        new FrameMenuItem(this, frames[i]);
                    // The check mark copies the frame's selection at rebuild time. It is not
                    // updated afterwards.
                    menuItem.setSelected(frames[i].isSelected());
                    menuItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                JInternalFrame frame =
                                    ((FrameMenuItem) e.getSource()).getFrame();
                                // The frame is de-iconified first, so selecting it also shows it
                                // again.
                                try {
                                    if (frame.isIcon()) {
                                        frame.setIcon(false);
                                    }
                                    frame.setSelected(true);
                                } catch (PropertyVetoException pve) {
                                    FrameMenuItem mi =
                                        (FrameMenuItem) e.getSource();
                                    mi.setSelected(false);
                                }
                            }
                        });
                    // Read on every rebuild, so changing the flag takes effect the next time the
                    // menu is built.
                    if (isUseIconsInWindowList()) {
                        menuItem.setIcon(frames[i].getFrameIcon());
                    }
                    currentOpenItems.add(menuItem);
                    add(menuItem);
                }
            }
        }
    }

    /**
     * This MenuItem is responsible for one of the open frames
     */
    static private class FrameMenuItem extends JCheckBoxMenuItem {
        private static final long serialVersionUID = 1L;

        private JInternalFrame frame;
        private final GenovaWindowMenu windowMenu;

        /**
         * The label is the frame title taken at construction; later title changes do not update
         * it.
         */
        public FrameMenuItem(GenovaWindowMenu windowMenu, JInternalFrame f) {
            super(f.getTitle());
            this.windowMenu = windowMenu;
            frame = f;
        }

        public JInternalFrame getFrame() {
            return frame;
        }

    }


    /**
     * Synchronized so the flag can be set from outside the event thread.
     */
    public synchronized boolean isUseIconsInWindowList() {
        return useIconsInWindowList;
    }

    public synchronized void setUseIconsInWindowList(boolean useIconsInWindowList) {
        this.useIconsInWindowList = useIconsInWindowList;
    }

}
