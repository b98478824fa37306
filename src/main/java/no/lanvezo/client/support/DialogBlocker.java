package no.lanvezo.client.support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import no.lanvezo.client.component.GenovaButton;
import no.lanvezo.client.component.GenovaToolBar;
import no.lanvezo.client.component.menu.GenovaMenu;
import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.component.menu.GenovaMenuItem;
import no.lanvezo.client.event.EnableEvent;
import no.lanvezo.client.event.EnableListener;
import no.lanvezo.client.event.EnableNotifier;

/**
 * DialogBlocker blocks access to a JFrame, a JDialog or a JInternalFrame.
 * For a GenovaDialogFrame the items of its Genova menus are disabled and its
 * toolbar buttons and GenovaTables are set blocked. A glass pane with a wait
 * cursor swallows mouse clicks, and key events sent to a blocked window are
 * swallowed too, except the KeyStrokes saved in keyStrokesAllowedThrough,
 * which are set up when the class is loaded.
 * How to use:
 *
 * 		DialogBlocker.block(this);
 * 		DialogBlocker.unblock(this);
 *
 *
 */
public class DialogBlocker {

	/**
	 * Only static members; never instantiated.
	 */
	private DialogBlocker() {
	}

	/**
	 * Read and written through the synchronized accessors below; while true, dispatchKeyEvent
	 * swallows every key event.
	 */
	private static boolean applicationBlocked = false;

	private static synchronized void setApplicationBlock(boolean block) {
		applicationBlocked = block;
	}

	private static synchronized boolean isApplicationBlocked() {
		return applicationBlocked;
	}

	/**
	 * Filled by the KeyboardBlockManager constructor and addAllowedKeyStroke; the shown code never
	 * removes from it.
	 */
	private static Set keyStrokesAllowedThrough = new HashSet();

	private static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	/**
	 * An empty listener is enough: a glass pane with a mouse listener receives the mouse events,
	 * so they never reach the components below it.
	 */
	private static MouseAdapter blockMouseAdapter = new MouseAdapter() {
	};

	/**
	 * Every activation of a blocked internal frame installs a fresh BlockPane; frameToGlassPane
	 * still holds the pane from before blocking, so unblock restores that one.
	 */
	private static InternalFrameAdapter internalFrameAdapter = new InternalFrameAdapter() {

		@Override
		public void internalFrameActivated(InternalFrameEvent e) {
			JInternalFrame documentWindow = (JInternalFrame) e.getSource();
			BlockPane blockPane = new BlockPane();
			documentWindow.getRootPane().setGlassPane(blockPane);
			blockPane.setVisible(true);
		}
	};

	/**
	 * When a blocked dialog or frame is activated, the wait cursor and click blocking are shown
	 * again on its own glass pane.
	 */
	private static WindowAdapter windowAdapter = new WindowAdapter() {

		@Override
		public void windowActivated(WindowEvent e) {
			if (e.getSource() instanceof JDialog) {
				JDialog dialog = (JDialog) e.getSource();
				showWaitCursor(dialog.getRootPane().getGlassPane());
			} else if (e.getSource() instanceof JFrame) {
				JFrame application = (JFrame) e.getSource();
				showWaitCursor(application.getRootPane().getGlassPane());
			}
		}
	};

	/**
	 * Membership makes repeated block and unblock calls do nothing and is what dispatchKeyEvent
	 * checks; isBlocked matches only the exact component passed to block.
	 */
	private static Set blockedWindows = new HashSet();

	private static class KeyboardBlockManager extends DefaultKeyboardFocusManager {

		private static final KeyStroke ctrlF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK);
		private static final KeyStroke ctrlShiftF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
		private static final KeyStroke alt = KeyStroke.getKeyStroke(KeyEvent.VK_ALT, 0);
		private static final KeyStroke altGr = KeyStroke.getKeyStroke(KeyEvent.VK_ALT_GRAPH, 0);
		// A press of Alt or AltGr carries its own modifier; only the release comes without it.
		private static final KeyStroke altPressed = KeyStroke.getKeyStroke(KeyEvent.VK_ALT, KeyEvent.ALT_DOWN_MASK);
		private static final KeyStroke altGrPressed = KeyStroke.getKeyStroke(KeyEvent.VK_ALT_GRAPH, KeyEvent.ALT_GRAPH_DOWN_MASK);

		/**
		 * The single instance is built in the static initializer, so these strokes are allowed
		 * from class load.
		 */
		public KeyboardBlockManager() {
			keyStrokesAllowedThrough.add(ctrlF6);
			keyStrokesAllowedThrough.add(ctrlShiftF6);
			keyStrokesAllowedThrough.add(alt);
			keyStrokesAllowedThrough.add(altGr);
			keyStrokesAllowedThrough.add(altPressed);
			keyStrokesAllowedThrough.add(altGrPressed);
		}

		private boolean isAllowedKey(KeyEvent e) {
			// Matches on key code and modifiers only, so press and release of the same key are
			// treated alike.
			KeyStroke stroke = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
			return keyStrokesAllowedThrough.contains(stroke);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent e) {
			Object o = e.getSource();
			Component comp = null;
			if (o instanceof Component) {
				comp = (Component) o;
				// Walks up to the nearest RootPaneContainer, so a key typed in a JInternalFrame is
				// checked against that frame, not the window around it. The loop relies on the
				// source having such an ancestor.
				while (!(comp instanceof RootPaneContainer)) {
					comp = comp.getParent();
				}
			}
			// Returning true consumes the event. While the application flag is set every key in
			// every window is swallowed, allowed strokes included; otherwise only strokes outside
			// the allowed set aimed at a blocked window are dropped.
			return isApplicationBlocked() || (comp != null && !isAllowedKey(e) && blockedWindows.contains(comp));
		}
	}

	static {
		// Registered as a dispatcher on the focus manager current at class load, so from the first
		// use of this class it sees key events before normal dispatch.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyboardBlockManager());
	}

	/**
	 * Keeps blocked items disabled even when other code enables them, and remembers which ones
	 * must stay disabled once the block ends.
	 */
	private static class EnableManager implements EnableListener {

		private Set stayDisabled = new HashSet();

		public void componentEnable(EnableEvent evt) {
			boolean enabled = ((Boolean) evt.getNewValue()).booleanValue();
			EnableNotifier component = (EnableNotifier) evt.getSource();
			if (enabled) {
				// The listener is taken off before setEnabled(false) so this forced disable does
				// not come back here and record the item as one to keep disabled.
				stayDisabled.remove(component);
				component.removeEnableListener(this);
				component.setEnabled(false);
				component.addEnableListener(this);
			} else {
				// An item disabled by other code while blocked stays disabled after unblock.
				stayDisabled.add(component);
			}
		}

		/**
		 * An item already disabled is recorded so enable leaves it off. The listener is added only
		 * after setEnabled(false), so that call is not recorded.
		 */
		private void disable(EnableNotifier component) {
			if (!component.isEnabled()) {
				stayDisabled.add(component);
			} else {
				component.setEnabled(false);
			}
			component.addEnableListener(this);
		}

		/**
		 * Removing the listener first keeps setEnabled(true) from being caught; the item is only
		 * enabled if it was not recorded as staying disabled.
		 */
		private void enable(EnableNotifier component) {
			component.removeEnableListener(this);
			if (!stayDisabled.remove(component)) {
				component.setEnabled(true);
			}
		}

	}

	/**
	 * One shared instance, so stayDisabled spans the items of all blocked frames.
	 */
	private static EnableManager enableManager = new EnableManager();

	/**
	 * Disables or re-enables the menu items of the frame's Genova menu bar.
	 * @param documentWindow
	 * @param block
	 */
	private static void toggleMenuComponents(JInternalFrame documentWindow, boolean block) {
		if (documentWindow instanceof GenovaDialogFrame) {
			GenovaDialogFrame gdf  = (GenovaDialogFrame) documentWindow;
			GenovaMenuBar menuBar = gdf.getGenovaMenuBar();
			toggleMenuBar(menuBar, block);
		}
	}

	/**
	 * Only two levels are walked: the menus on the bar and the items directly inside each.
	 */
	private static void toggleMenuBar(GenovaMenuBar menuBar, boolean block) {
		if (menuBar == null) {
		    return;
		}
		Component[] components = menuBar.getGenovaComponents();
		if (components == null) {
			return;
		}
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof GenovaMenu) {
				GenovaMenu genovaMenu = (GenovaMenu) components[i];
				Component[] mComponents = genovaMenu.getGenovaComponents();
				for (int j = 0; j < mComponents.length; j++) {
					if (mComponents[j] instanceof GenovaMenuItem) {
						GenovaMenuItem menuItem = (GenovaMenuItem) mComponents[j];
						if (block) {
							enableManager.disable(menuItem);
							menuItem.setCursor(WAIT_CURSOR);
						} else {
							enableManager.enable(menuItem);
							menuItem.setCursor(DEFAULT_CURSOR);
						}
					}

				}
			}
		}
	}
	
	private static void showWaitCursor(Component glassPane) {
		synchronized (glassPane.getTreeLock()) {
			// Removing before adding keeps repeated calls, as on every activation, from stacking
			// the shared adapter.
			glassPane.removeMouseListener(blockMouseAdapter);
			glassPane.addMouseListener(blockMouseAdapter);
			glassPane.setCursor(WAIT_CURSOR);
			glassPane.setVisible(true);			
		}
	}
	
	private static void showDefaultCursor(Component glassPane) {
		synchronized (glassPane.getTreeLock()) {
			glassPane.removeMouseListener(blockMouseAdapter);
			glassPane.setCursor(DEFAULT_CURSOR);
			glassPane.setVisible(false);
		}	
	}
	

	private static void toggleTableBlock(Component component, boolean block) {
		// Recurses through the whole component tree but does not descend into a GenovaTable.
		if (component != null && component instanceof GenovaTable) {
			GenovaTable table = (GenovaTable) component;
			table.setBlocked(block);
		} else if (component != null && component instanceof Container) {
			Container container = (Container) component;
			Component[] containerComponents = container.getComponents();
			for (int i = 0; i < containerComponents.length; i++) {
				toggleTableBlock(containerComponents[i], block);
			}
		}
	}

	/**
	 * Blocks or unblocks the buttons of the frame's Genova toolbar.
	 * @param documentWindow
	 * @param block
	 */
	private static void toggleToolBarComponents(JInternalFrame documentWindow, boolean block) {
		if (documentWindow instanceof GenovaDialogFrame) {
			GenovaDialogFrame gdf  = (GenovaDialogFrame) documentWindow;
			GenovaToolBar toolbar = gdf.getGenovaToolBar();
			if (toolbar == null) {
			    return;
			}
			Component[] components = toolbar.getGenovaComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof GenovaButton) {
					GenovaButton button = (GenovaButton) components[i];
					button.setCursor(block ? WAIT_CURSOR : DEFAULT_CURSOR);
					button.setBlocked(block);
				}
			}
		}
	}

	/**
	 * Only items with an accelerator contribute it and their mnemonics; a GenovaMenu's children
	 * are visited either way.
	 */
	private static void addMenuKeyStrokes(Component component) {
		if (component instanceof JMenuItem) {
			JMenuItem menuItem = (JMenuItem) component;
			if (menuItem.getAccelerator() != null) {
				addAllowedKeyStroke(menuItem.getAccelerator());
				addAllowedMnemonicsFromButtons(menuItem);
			}
			if (menuItem instanceof GenovaMenu) {
				GenovaMenu genovaMenu = (GenovaMenu)menuItem;
				Component[] menuItems = genovaMenu.getGenovaComponents();
				if (menuItems != null) {
					for (int i = 0; i < menuItems.length; i++) {
						addMenuKeyStrokes(menuItems[i]);
					}
				}
			}
		}
	}

	/**
	 * Glasspane with the required MouseAdapter  used to
	 * disable mouse clicks and show 'wait cursor'.
	 */
	private static class BlockPane extends JPanel {

		public BlockPane() {
			// Transparent so the frame stays visible beneath it.
			setOpaque(false);
			setCursor(WAIT_CURSOR);
			addMouseListener(blockMouseAdapter);
		}
	}

	/**
	 * Holds the glass pane an internal frame had before blocking; dialogs and frames keep their
	 * own pane instead.
	 */
	private static Map frameToGlassPane = new HashMap();

	/**
	 * Blocks a window such that only allowed keyboard events like ctrl + F6
	 * affect it. If the window already is blocked, this method does nothing.
	 * A blocked window can be unblocked by calling the unblock method.
	 * @param component the window to be blocked
	 */
	private static void block(Component component) {
		if (component instanceof JInternalFrame) {
			block((JInternalFrame) component);
		} else if (component instanceof JDialog) {
			block((JDialog) component);
		} else if (component instanceof JFrame) {
			block((JFrame) component);
		}
	}

	private static void unblock(Component component) {
		if (component instanceof JInternalFrame) {
			unblock((JInternalFrame) component);
		} else if (component instanceof JDialog) {
			unblock((JDialog) component);
		} else if (component instanceof JFrame) {
			unblock((JFrame) component);
		}
	}

	public static void block(JInternalFrame documentWindow) {
		if (blockedWindows.contains(documentWindow)) {
			return;
		}
		synchronized (documentWindow.getTreeLock()) {
			toggleMenuComponents(documentWindow, true);
			toggleToolBarComponents(documentWindow, true);
			toggleTableBlock(documentWindow, true);
			BlockPane blockPane = new BlockPane();
			// The old glass pane is saved before it is replaced so unblock can put it back.
			frameToGlassPane.put(documentWindow, documentWindow.getRootPane().getGlassPane());
			documentWindow.getRootPane().setGlassPane(blockPane);
			blockPane.setVisible(true);
			documentWindow.addInternalFrameListener(internalFrameAdapter);
			blockedWindows.add(documentWindow);
		}
	}

	/**
	 * Unblocks an internal frame.
	 * If the frame is not blocked, this method does nothing.
	 * @param documentWindow the frame to be unblocked
	 */
	public static void unblock(JInternalFrame documentWindow) {
		if (!blockedWindows.contains(documentWindow)) {
			return;
		}
		synchronized (documentWindow.getTreeLock()) {
			// The BlockPane is dropped rather than hidden; the restored pane is the one saved in
			// block.
			Component glassPane = (Component) frameToGlassPane.remove(documentWindow);
			documentWindow.getRootPane().setGlassPane(glassPane);
			documentWindow.removeInternalFrameListener(internalFrameAdapter);
			toggleMenuComponents(documentWindow, false);
			toggleToolBarComponents(documentWindow, false);
			toggleTableBlock(documentWindow, false);
			blockedWindows.remove(documentWindow);
		}
	}

	/**
	 * Blocks a Dialog such that only allowed keyboard events
	 * affect the Dialog. If Dialog already is blocked, this method does nothing.
	 * A blocked Window can be unblocked by calling the unblock method.
	 * @param dialogWindow the Dialog to be blocked
	 */
	public static void block(JDialog dialogWindow) {
		if (blockedWindows.contains(dialogWindow)) {
			return;
		}
		// A dialog keeps its own glass pane; only its cursor, visibility and mouse listener
		// change.
		showWaitCursor(dialogWindow.getRootPane().getGlassPane());
		dialogWindow.addWindowListener(windowAdapter);
		blockedWindows.add(dialogWindow);
	}

	/**
	 * Unblocks a Dialog.
	 * If Dialog is not blocked, this method does nothing.
	 * @param dialogWindow the Dialog to be unblocked
	 */
	public static void unblock(JDialog dialogWindow) {
		if (!blockedWindows.contains(dialogWindow)) {
			return;
		}
		showDefaultCursor(dialogWindow.getRootPane().getGlassPane());
		dialogWindow.removeWindowListener(windowAdapter);
		blockedWindows.remove(dialogWindow);
	}

	/**
	 * Sets a single application-wide flag: unblocking any one JFrame clears it even if another
	 * JFrame is still blocked.
	 */
	public static void block(JFrame applicationFrame) {
		if (blockedWindows.contains(applicationFrame)) {
			return;
		}
		setApplicationBlock(true);
		showWaitCursor(applicationFrame.getRootPane().getGlassPane());
		applicationFrame.addWindowListener(windowAdapter);
		blockedWindows.add(applicationFrame);
	}

	public static void unblock(JFrame applicationFrame) {
		if (!blockedWindows.contains(applicationFrame)) {
			return;
		}
		setApplicationBlock(false);
		showDefaultCursor(applicationFrame.getRootPane().getGlassPane());
		applicationFrame.removeWindowListener(windowAdapter);
		blockedWindows.remove(applicationFrame);
	}

	/**
	 * Checks if Window is blocked.
	 * Returns true if Window is blocked, false otherwise.
	 * @return boolean
	 * @param windowComponent the Window to be checked
	 */
	public static boolean isBlocked(Component windowComponent) {
		return blockedWindows.contains(windowComponent);
	}

	private static void addAllowedKeyStroke(KeyStroke stroke) {
		keyStrokesAllowedThrough.add(stroke);
	}

	/**
	 * Adds all keystrokes in the given JMenuBar to the set of KeyStrokes
	 * that can be activated in a blocked Window.
	 * @param menuBar the JMenuBar that should be added to the list of allowed KeyStrokes
	 */
	private static void addAllowedKeyStrokesFromMenuBar(JMenuBar menuBar) {
		Component[] menuBarComponents = menuBar.getComponents();
		if (menuBarComponents != null) {
			for (int i = 0; i < menuBarComponents.length; i++) {
				if (menuBarComponents[i] instanceof JMenu) {
					JMenu menu = (JMenu) menuBarComponents[i];
					addMenuKeyStrokes(menu);
				}
			}
		}
	}

	private static void addAllowedMnemonicsFromButtons(Component component) {
		if (component instanceof AbstractButton) {
			AbstractButton button = (AbstractButton)component;
			// A mnemonic of 0 means none; a set one is allowed as Alt plus that key.
			if (button.getMnemonic() != 0) {
				KeyStroke stroke = KeyStroke.getKeyStroke(button.getMnemonic(), KeyEvent.ALT_DOWN_MASK);
				addAllowedKeyStroke(stroke);
			}
		}
		if (component instanceof Container) {
			Container container = (Container)component;
			Component[] containerComponents = container.getComponents();
			if (containerComponents != null) {
				for (int i = 0; i < containerComponents.length; i++) {
					addAllowedMnemonicsFromButtons(containerComponents[i]);
				}
			}
		}
	}

}
