/*
 * Keeps the internal dialog frames of a desktop in a stack, with the most recently added or shown
 * frame on top, and uses it to enforce modality: frames below the topmost modal frame are blocked
 * and this pane vetoes their selection. A nested desktop manager reacts to activation,
 * deactivation and closing by merging the selected frame's menus and toolbar into the desktop
 * bars, enabling cascade and tile while frames exist, and moving selection to another visible
 * frame. frameAdded, frameShown and frameHidden keep the stack in step with what is displayed.
 * Ctrl+W, Ctrl+F6 and Ctrl+Shift+F6 are bound for closing and for cycling selection forward and
 * back.
 */
package no.lanvezo.client.component;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.support.DialogBlocker;
import no.lanvezo.client.support.GenovaDialogFrame;

/**
 * A JDesktopPane with added support for Genova.
 * 
 */
public class GenovaDesktopPane extends JDesktopPane implements
		VetoableChangeListener {

	/**
	 * Each frame appears at most once, because every push is preceded by a remove. modalUpdate
	 * walks it from the top, so this order decides which frames a modal frame blocks.
	 */
	private Stack frameStack = new Stack();

	// Holds settings for cascading GenovaDialogFrames.
	private final int FRAME_OFFSET = 20;

	/**
	 * Serves both as the action's NAME and as its ActionMap key; updateCascadeAndTileAction looks
	 * the action up under this same string.
	 */
	public static String cascade = "Cascade";

	public static String tile = "Tile";

	protected GenovaMenuBar desktopMenuBar = null;

	protected GenovaToolBar desktopToolBar = null;

	private GenovaDesktopManager desktopManager;

	/**
	 * The cascade and tile actions start disabled because no frames exist yet.
	 * updateCascadeAndTileAction enables them once getAllFrames is non-empty.
	 */
	public GenovaDesktopPane() {
		super();
		desktopManager = new GenovaDesktopManager(this);
		setDesktopManager(desktopManager);
		ActionMap map = getActionMap();

		Action cascadeAction = new CascadeAction(this, cascade, null, null,
				null);

		cascadeAction.setEnabled(false);
		map.put(cascadeAction.getValue(Action.NAME), cascadeAction);

		Action tileAction = new TileAction(this, tile, null, null, null);

		tileAction.setEnabled(false);
		map.put(tileAction.getValue(Action.NAME), tileAction);

		// Ctrl+W is mapped only to this key; the action it runs is whatever the action map holds
		// under "close".
		Object closeActionKey = "close";

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these bindings fire while focus is anywhere
		// inside a frame on the desktop, not only when the pane itself has focus.
		InputMap inputMapWhenAncestor = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		KeyStroke controlAndW = KeyStroke.getKeyStroke(KeyEvent.VK_W,
				InputEvent.CTRL_DOWN_MASK);

		inputMapWhenAncestor.put(controlAndW, closeActionKey);

		// add new actions to allow user to select/traverse frames
		String nextKey = "genovaNavigateNext";
		KeyStroke ctrlF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6,
				InputEvent.CTRL_DOWN_MASK);
		// Field initializers run before the constructor body, so genovaNextAction and
		// genovaPreviousAction are already built here.
		getActionMap().put(nextKey, genovaNextAction);
		inputMapWhenAncestor.put(ctrlF6, nextKey);

		String previousKey = "genovaNavigatePrevious";
		int ctrlShiftMask = InputEvent.CTRL_DOWN_MASK
				| InputEvent.SHIFT_DOWN_MASK;
		KeyStroke ctrlShiftF6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6,
				ctrlShiftMask);
		getActionMap().put(previousKey, genovaPreviousAction);
		inputMapWhenAncestor.put(ctrlShiftF6, previousKey);

	}

	public void setMenuBar(GenovaMenuBar menuBar) {
		desktopMenuBar = menuBar;
	}

	public GenovaMenuBar getMenuBar() {
		return desktopMenuBar;
	}

	public void setToolBar(GenovaToolBar toolBar) {
		desktopToolBar = toolBar;
	}

	public GenovaToolBar getToolBar() {
		return desktopToolBar;
	}

	/**
	 * Moving the frame to the top before modalUpdate makes it the first frame examined, so if it
	 * is modal every frame below it becomes blocked. Activating it also merges its menus and
	 * toolbar into the desktop bars.
	 */
	public void frameShown(JInternalFrame shownFrame) {
		frameStack.remove(shownFrame);
		frameStack.push(shownFrame);
		desktopManager.activateFrame(shownFrame);
		desktopManager.updateCascadeAndTileAction();
		modalUpdate();
	}

	/**
	 * Taking the frame off the stack lets a hidden modal frame release the frames it blocked
	 * before selectNext tries them. selectNext also skips the hidden frame itself.
	 */
	public void frameHidden(JInternalFrame hiddenFrame) {
		/*
		 * Remove the frame from the framestack when it is hidden and select
		 * another visible frame.
		 */
		frameStack.remove(hiddenFrame);
		desktopManager.updateCascadeAndTileAction();
		desktopManager.deactivateFrame(hiddenFrame);
		modalUpdate();
		selectNext(hiddenFrame);
	}

	/**
	 * Unlike frameShown, this neither activates the frame nor updates the cascade and tile
	 * actions.
	 */
	public void frameAdded(JInternalFrame addedFrame) {
		/*
		 * Add the frame to the top of the framestack.
		 */
		frameStack.remove(addedFrame);
		frameStack.push(addedFrame);
		modalUpdate();
	}

	/**
	 * Walks the stack from the top down. Frames above the topmost modal frame, and that frame
	 * itself, are unblocked and selectable. Every frame below it is blocked and gets this pane
	 * as a veto listener, so it cannot be selected. Example, bottom to top
	 * A, B(modal), C: C and B are unblocked, A is blocked.
	 */
	private void modalUpdate() {
		boolean modal = false;

		for (int i = frameStack.size() - 1; i >= 0; i--) {
			// Every frame on the stack must be a GenovaDialogFrame, or this cast throws
			// ClassCastException.
			GenovaDialogFrame frame = (GenovaDialogFrame) frameStack
					.elementAt(i);
			// Removing the listener first and re-adding it only for blocked frames keeps at most
			// one registration of this pane per frame across repeated calls.
			frame.removeVetoableChangeListener(this);
			if (!modal) {
				DialogBlocker.unblock(frame);
			} else {
				DialogBlocker.block(frame);
				frame.addVetoableChangeListener(this);
			}
			modal = modal || frame.isModal();

		}
	}

	/**
	 * Each frame is shrunk by (n-1)*FRAME_OFFSET so the most offset frame still ends at the pane's
	 * edge. With an 800x600 pane and 3 frames, each frame is 760x560, placed at (0,0), (20,20) and
	 * (40,40). The array is walked from its end, so index 0 gets the largest offset. Iconified
	 * frames are restored first so the new bounds apply to the shown frame.
	 */
	public void cascade() {
		int xPos = 0;
		int yPos = 0;
		JInternalFrame[] allFrames = getAllFrames();
		int frameHeight = getBounds().height - (allFrames.length - 1)
				* FRAME_OFFSET;
		int frameWidth = getBounds().width - (allFrames.length - 1)
				* FRAME_OFFSET;

		for (int i = allFrames.length - 1; i >= 0; i--) {
			if (allFrames[i].isIcon()) {
				getDesktopManager().deiconifyFrame(allFrames[i]);
			}
			allFrames[i].setBounds(xPos, yPos, frameWidth, frameHeight);
			xPos += FRAME_OFFSET;
			yPos += FRAME_OFFSET;
		}
	}

	/**
	 * Stacks the frames top to bottom at full width. Integer division leaves spare pixels at the
	 * bottom: 600 pixels for 7 frames gives 85-pixel frames ending at 595. Iconified frames are
	 * not restored here.
	 */
	public void tileHorizontal() {
		JInternalFrame[] allFrames = getAllFrames();
		int frameHeight = getBounds().height / allFrames.length;
		int frameWidth = getBounds().width;
		int xPos = 0;
		int yPos = 0;

		for (int i = 0; i < allFrames.length; i++) {
			allFrames[i].setBounds(xPos, yPos, frameWidth, frameHeight);
			yPos += frameHeight;
		}

	}

	/**
	 * Places the frames side by side at full height, each getting width/n pixels. The last column
	 * may fall short of the right edge by the remainder.
	 */
	public void tileVertical() {
		JInternalFrame[] allFrames = getAllFrames();
		int frameHeight = getBounds().height;
		int frameWidth = getBounds().width / allFrames.length;
		int xPos = 0;
		int yPos = 0;

		for (int i = 0; i < allFrames.length; i++) {
			allFrames[i].setBounds(xPos, yPos, frameWidth, frameHeight);
			xPos += frameWidth;
		}

	}

	public void tile() {
		JInternalFrame[] allFrames = getAllFrames();

		// First we decide how many rows and columns that needs to be made
		// to fit all the windows.
		int rows = 1;
		int cols = 1;

		// The grid grows by a column, then a row, alternately, until it fits every frame. For 5
		// frames: 1x1, then 1x2, 2x2, and finally 2 rows by 3 columns.
		while (rows * cols < allFrames.length) {
			if (cols <= rows) {
				cols++;
			} else {
				rows++;
			}
		}

		// Second; the first column holds the remaining frames,
		// the other columns are full.
		// Decide how many frames that is suppossed to be in each column.
		int[] rowsInCol = new int[cols];
		
		// For 5 frames in 2 rows, 5 % 2 = 1, so the first column holds 1 frame and the other two
		// hold 2 each, for 1+2+2 = 5. A remainder of 0 means the first column is full too.
		int firstColNumber = allFrames.length % rows;
		
		if(firstColNumber == 0) {
			firstColNumber = rows;
		}
		
		rowsInCol[0] = firstColNumber;

		for (int i = 1; i < rowsInCol.length; i++) {
			rowsInCol[i] = rows;
		}

		// Third; place the frames.
		int frameCount = allFrames.length - 1;
		int frameWidth = getBounds().width / cols;
		int frameHeigth = 0;

		int xPos = 0;
		int yPos = 0;

		for (int colNum = 0; colNum < cols; colNum++) {
			xPos = frameWidth * colNum;
			for (int row = 0; row < rowsInCol[colNum]; row++) {
				// Height is recomputed per column because the first column may hold fewer, taller
				// frames. In a 600-pixel pane, a single frame in column 0 is 600 high, while
				// columns of 2 get 300 each.
				frameHeigth = getBounds().height / rowsInCol[colNum];
				yPos = row * frameHeigth;
				if (allFrames[frameCount].isIcon()) {
					getDesktopManager().deiconifyFrame(allFrames[frameCount]);
				}
				allFrames[frameCount--].setBounds(xPos, yPos, frameWidth,
						frameHeigth);
			}
		}

	}

	/**
	 * Holds a back-reference to the pane so it can reach its stack, modalUpdate and selectNext.
	 */
	static class GenovaDesktopManager extends DefaultDesktopManager {
		final GenovaDesktopPane desktopPane;

		private GenovaDesktopManager(GenovaDesktopPane desktopPane) {
			this.desktopPane = desktopPane;
		}

		public void activateFrame(final JInternalFrame f) {
			super.activateFrame(f);
			if (f instanceof GenovaDialogFrame) {
				updateDesktopMenuAndToolBar((GenovaDialogFrame) f);
			}
			updateCascadeAndTileAction();
		}

		/**
		 * The check is deferred with invokeLater so that any selection made right after this call,
		 * as frameHidden does through selectNext, is seen first. Only when no frame ends up
		 * selected are the merged bars reset with null and focus returned to the application
		 * window's content pane.
		 */
		public void deactivateFrame(final JInternalFrame f) {
			super.deactivateFrame(f);
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					if (desktopPane.getSelectedFrame() == null) {
						updateDesktopMenuAndToolBar(null);
						if (f instanceof GenovaDialogFrame) {
							GenovaDialogFrame gdf = (GenovaDialogFrame) f;
							JFrame appWindow = gdf.getController()
									.getApplication().getApplicationWindow();
							appWindow.getContentPane().requestFocusInWindow();
						}
					}
				}

			});

		}

		/**
		 * Mirrors frameHidden. The stack and blocking are updated before selectNext, so frames
		 * that a closed modal frame blocked no longer veto being selected.
		 */
		public void closeFrame(JInternalFrame f) {
			super.closeFrame(f);
			desktopPane.frameStack.remove(f);
			desktopPane.modalUpdate();
			updateCascadeAndTileAction();
			desktopPane.selectNext(f);
		}

		/**
		 * Each bar is merged only if it was set through setMenuBar or setToolBar. deactivateFrame
		 * passes null when no frame remains selected.
		 */
		final void updateDesktopMenuAndToolBar(GenovaDialogFrame frame) {
			if (desktopPane.desktopMenuBar != null) {
				desktopPane.desktopMenuBar.mergeMenues(frame);
			}
			if (desktopPane.desktopToolBar != null) {
				desktopPane.desktopToolBar.mergeToolBars(frame);
			}
		}

		/**
		 * Both actions are enabled exactly when the pane holds at least one internal frame, and
		 * disabled otherwise.
		 */
		protected void updateCascadeAndTileAction() {
			desktopPane.getActionMap().get(cascade).setEnabled(
					desktopPane.getAllFrames().length != 0);
			desktopPane.getActionMap().get(tile).setEnabled(
					desktopPane.getAllFrames().length != 0);

		}

	}

	/**
	 * A null description or mnemonic falls back to the defaults, with C as the default mnemonic.
	 * The text becomes the NAME that the pane uses as the ActionMap key.
	 */
	public static class CascadeAction extends AbstractAction {

		public static final String defaultDesc = "Cascades all dialog windows";

		public final Integer defaultMnemonic;

		private final GenovaDesktopPane desktopPane;

		public CascadeAction(GenovaDesktopPane desktopPane, String text,
				ImageIcon icon, String desc, Integer mnemonic) {
			super(text, icon);
			this.desktopPane = desktopPane;
			defaultMnemonic = new Integer(KeyEvent.VK_C);
			if (desc == null) {
				desc = defaultDesc;
			}
			if (mnemonic == null) {
				mnemonic = defaultMnemonic;
			}
			putValue(Action.SHORT_DESCRIPTION, desc);
			putValue(Action.MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			desktopPane.cascade();
		}
	}

	/**
	 * Runs the grid layout of tile(), not tileHorizontal or tileVertical, and defaults to V as its
	 * mnemonic.
	 */
	public static class TileAction extends AbstractAction {

		public static final String defaultDesc = "Tiles all dialog windows";

		public final Integer defaultMnemonic;

		private final GenovaDesktopPane desktopPane;

		public TileAction(GenovaDesktopPane desktopPane, String text,
				ImageIcon icon, String desc, Integer mnemonic) {
			super(text, icon);
			this.desktopPane = desktopPane;
			defaultMnemonic = new Integer(KeyEvent.VK_V);
			if (desc == null) {
				desc = defaultDesc;
			}
			if (mnemonic == null) {
				mnemonic = defaultMnemonic;
			}
			putValue(Action.SHORT_DESCRIPTION, desc);
			putValue(Action.MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			desktopPane.tile();
		}
	}

	/**
	 * modalUpdate registers this only on frames below a modal frame. Only a change of isSelected
	 * to true is vetoed, so such frames can still lose selection but cannot gain it. selectNext
	 * and the navigation actions catch the veto and try the next frame.
	 */
	public void vetoableChange(PropertyChangeEvent evt)
			throws PropertyVetoException {
		if (evt.getPropertyName().equals(JInternalFrame.IS_SELECTED_PROPERTY)) {
			Boolean selected = (Boolean) evt.getNewValue();
			if (selected.booleanValue()) {
				throw new PropertyVetoException("Frame blocked by modal dialog.", evt);
			}
		}
	}

	/**
	 * Scans the children in component order and selects the first visible internal frame, other
	 * than the one leaving, that accepts selection. Vetoed frames are skipped. Desktop icons are
	 * not JInternalFrames, so iconified frames are never chosen. If no frame accepts, the
	 * selection is left as it is.
	 */
	private void selectNext(JInternalFrame currentFrame) {
		JInternalFrame nextFrame = null;
		for (int i = 0; i < this.getComponentCount(); i++) {
			if (this.getComponent(i) instanceof JInternalFrame) {
				nextFrame = (JInternalFrame) this.getComponent(i);
				if (nextFrame != currentFrame && nextFrame.isVisible()) {
					try {
						nextFrame.setSelected(true);
					} catch (PropertyVetoException e) {
						continue;
					}
					break;
				}
			}
		}
	}

	/**
	 * Rotates the child list by moving the first child to the end, then selects the first visible
	 * frame or desktop icon that accepts selection. With children A, B, C, the order becomes B, C,
	 * A, and B is chosen unless it is hidden or vetoed.
	 */
	private Action genovaNextAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			boolean visible = false;
			for (int i = 0; i < GenovaDesktopPane.this.getComponentCount()
					&& !visible; i++) {
				visible = visible
						|| GenovaDesktopPane.this.getComponent(i).isVisible();
			}
			// Without this check, a desktop with nothing visible would still be rotated.
			if (!visible) {
				return; // no visible frames.
			}

			// move 1st component to end
			Component cur = GenovaDesktopPane.this.getComponent(0);
			GenovaDesktopPane.this.remove(cur);
			GenovaDesktopPane.this.add(cur);

			for (int i = 0; i < GenovaDesktopPane.this.getComponentCount(); i++) {
				Component next = GenovaDesktopPane.this.getComponent(i);
				if (next.isVisible()) {
					JInternalFrame frame = null;
					if (next instanceof JInternalFrame) {
						frame = (JInternalFrame) next;
					} else if (next instanceof JInternalFrame.JDesktopIcon) {
						frame = ((JInternalFrame.JDesktopIcon) next).getInternalFrame();
					}
					if (frame != null) {
						try {
							frame.setSelected(true);
							frame.moveToFront();
							// An iconified frame isn't displayed, so focus goes to its desktop
							// icon instead.
							if (frame.isIcon()) {
								frame.getDesktopIcon().requestFocus();
							}
						} catch (PropertyVetoException pve) {
							continue;
						}
						break;
					}
				}
			}
		}
	};

	/**
	 * Scans the children from the last one backwards and selects the first visible frame or icon
	 * that accepts selection, bringing it to the front.
	 */
	private Action genovaPreviousAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			boolean visible = false;
			for (int i = 0; i < GenovaDesktopPane.this.getComponentCount()
					&& !visible; i++) {
				visible = visible
						|| GenovaDesktopPane.this.getComponent(i).isVisible();
			}
			if (!visible) {
				return; // no visible frames.
			}
			for (int i = GenovaDesktopPane.this.getComponentCount() - 1; i >= 0; i--) {
				Component previous = GenovaDesktopPane.this.getComponent(i);
				if (previous.isVisible()) {
					JInternalFrame frame = null;
					if (previous instanceof JInternalFrame) {
						frame = (JInternalFrame) previous;
					} else if (previous instanceof JInternalFrame.JDesktopIcon) {
						frame = ((JInternalFrame.JDesktopIcon) previous).getInternalFrame();
					}
					if (frame != null) {
						try {
							// The snapshot is taken before selection and moveToFront can reorder
							// children, so indices below i still mean the children that preceded
							// the found one.
							Component[] components = GenovaDesktopPane.this
									.getComponents();
							frame.setSelected(true);
							frame.moveToFront();
							if (frame.isIcon()) {
								// For an icon, the children that preceded it are moved to the end,
								// which makes the icon the first child, the same position
								// genovaNextAction selects from.
								for (int j = 0; j < i; j++) {
									Component tmp = components[j];
									GenovaDesktopPane.this.remove(tmp);
									GenovaDesktopPane.this.add(tmp);
								}
								frame.getDesktopIcon().requestFocus();
							}
						} catch (PropertyVetoException pve) {
							continue;
						}
						break;
					}
				}
			}
		}
	};

}
