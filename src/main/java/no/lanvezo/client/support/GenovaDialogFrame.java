/*
 * Base internal frame for dialogs, each tied to a GenovaDialogController that the subclass
 * supplies. Showing and hiding run on the event dispatch thread, with callers on other threads
 * waiting for it, and showing then notifies GenovaWindowListeners. A set of components disabled on
 * request lets a re-enabled container skip children that were disabled on their own. Tabs inside a
 * JTabbedPane are toggled through their tab rather than the component.
 */
package no.lanvezo.client.support;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import no.lanvezo.client.component.GenovaDesktopPane;
import no.lanvezo.client.component.GenovaToolBar;
import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.event.GenovaWindowEvent;
import no.lanvezo.client.event.GenovaWindowListener;
import no.lanvezo.exception.GenovaClientFrameworkException;

abstract public class GenovaDialogFrame extends JInternalFrame {

    /**
     * Components disabled through setEnabledComponent; enableComponent never re-enables one of
     * these or anything beneath it.
     */
    protected final Set disabledComponents = new HashSet();
    protected EventListenerList genovaWindowEventListeners = new EventListenerList();
    protected Map nameToComponent = new HashMap();
    protected Map componentToName = new HashMap();
    private GenovaMenuBar menuBar;
    private GenovaToolBar toolBar;

    public GenovaDialogFrame() {
        this("", true, true, true, true);
    }

    public GenovaDialogFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifable) {
        super(title, resizable, closable, maximizable, iconifable);
        // With DO_NOTHING_ON_CLOSE the close button only fires internalFrameClosing, and closing
        // is left to the frame's listeners.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * EventListenerList stores class and listener in alternating slots, so the loop steps by two
     * from the end and calls the newest listener first. One event is built on the first pair and
     * shared. Only the created and visible IDs are delivered, and any other ID reaches no one.
     */
    protected void fireGenovaWindowEvent(int id) {
        // Guaranteed to return a non-null array
        Object[] listeners = genovaWindowEventListeners.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        GenovaWindowEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (e == null) {
                e = new GenovaWindowEvent(this, id);
            }
            if (listeners[i] == GenovaWindowListener.class) {
                switch( e.getID() ) {
                    case GenovaWindowEvent.GENOVA_DIALOG_CREATED:
                        ((GenovaWindowListener) listeners[i + 1]).dialogCreated(e);
                        break;
                    case GenovaWindowEvent.GENOVA_DIALOG_VISIBLE:
                        ((GenovaWindowListener) listeners[i + 1]).dialogVisible(e);
                        break;
                }
            }
        }
    }

   /**
    * Adds a genovaWindowListener to the genovaWindowEventListeners field.
    * @param l the GenovaWindowListener to add
    */
    public void addGenovaWindowListener(GenovaWindowListener l) {
        genovaWindowEventListeners.add(GenovaWindowListener.class, l);
    }

    public void setVisible(final boolean visible) {
        setVisible(visible, false);
    }

    public void setVisible(final boolean visible, final boolean callSetAccessPolicy) {

        // The Thread is never started; it serves only as a Runnable, run directly on the event
        // dispatch thread or handed to invokeAndWait.
        Thread visibleTask = new Thread() {
            public void run() {
                superSetVisible(visible);
                if (visible) {
                    // Access policy is applied after the frame is visible and before the visible
                    // event, so listeners already see the policy in force; hiding fires no event.
                    if (callSetAccessPolicy) getController().setAccessPolicy();
                    fireGenovaWindowEvent(GenovaWindowEvent.GENOVA_DIALOG_VISIBLE);
                }
            }
        };

        if(SwingUtilities.isEventDispatchThread()) {
            visibleTask.run();
        } else {
            // invokeAndWait blocks the caller until the task has run, and either checked exception
            // it throws is wrapped in GenovaClientFrameworkException.
            try {
                 SwingUtilities.invokeAndWait(visibleTask);
            } catch(InterruptedException e){
                throw new GenovaClientFrameworkException(e);
            } catch(InvocationTargetException e){
                throw new GenovaClientFrameworkException(e);
            }

        }
    }
    
    /**
     * Inside the anonymous Thread an unqualified setVisible call would resolve to this class's
     * override and recurse, so this helper reaches JInternalFrame's version directly.
     */
    final void superSetVisible(boolean visible) {
        super.setVisible(visible); 
    }
    /**
     * The request is recorded in the set even when an ancestor is disabled, but Swing state is
     * then left alone. add and remove report whether the set changed, so a repeated request does
     * nothing. Passing any GenovaDialogFrame also toggles this frame's whole menu bar and toolbar.
     */
    public void setEnabledComponent(Component component, boolean enable) {
    	boolean isAncestorDisabled = isAncestorDisabled(component);
        if (component instanceof GenovaDialogFrame) {
            getGenovaMenuBar().setEnabledWholeMenuBar(enable);
            getGenovaToolBar().setEnabledWholeToolBar(enable);
        }
        if (enable) {
            if (disabledComponents.remove(component) && !isAncestorDisabled) enableComponent(component);
        } else {
            if (disabledComponents.add(component) && !isAncestorDisabled) disableComponent(component);
        }
    }

    public boolean isEnabledComponent(Component component) {
        return !disabledComponents.contains(component);
    }

    /**
     * True when any parent up the chain reports itself disabled; the walk ends at a component with
     * no parent.
     */
    private boolean isAncestorDisabled(Component component) {
        if (component == null) return false;
        Component parent = component.getParent();
        if (parent != null && !parent.isEnabled()) return true;
        return isAncestorDisabled(parent);
    }
    
    
	/**
	 * Only Containers are touched, and every JComponent is one. A child still in
	 * disabledComponents stops the descent: with panel P and its field F both disabled, enabling P
	 * leaves F and everything under F disabled.
	 */
	private void enableComponent(Component component) {

		if (component instanceof Container) {
			Container container = (Container) component;
			if (!this.disabledComponents.contains(component)) {

				if (container.getParent() != null
						&& container.getParent() instanceof JTabbedPane) {
					JTabbedPane pane = (JTabbedPane) container.getParent();

					pane.setEnabledAt(pane.indexOfComponent(component), true);
				} else {
					container.setEnabled(true);
				}

				Component[] child = container.getComponents();
				for (int i = 0; i < child.length; i++)
					enableComponent(child[i]);
			}
		}
	}

	/**
	 * Unlike enableComponent it never consults disabledComponents, so every container beneath is
	 * disabled, tab contents through their JTabbedPane tab.
	 */
	protected void disableComponent(Component component) {

		if (component instanceof Container) {
			Container container = (Container) component;
			if (container.getParent() != null
					&& container.getParent() instanceof JTabbedPane) {
				JTabbedPane pane = (JTabbedPane) container.getParent();
				pane.setEnabledAt(pane.indexOfComponent(component), false);
			} else {
				container.setEnabled(false);
			}
			Component[] child = container.getComponents();
			for (int i = 0; i < child.length; i++)
				disableComponent(child[i]);
		}
	}

    /**
     * Other internal frames are reported to their GenovaDesktopPane as shown or hidden. On
     * showing, the frame is also selected and its default focus component focused.
     */
    public void setVisibleComponent(Component component, boolean visible) {
        if (component instanceof JInternalFrame) {
            if (component instanceof GenovaDialogFrame) {
                GenovaDialogFrame gFrame = (GenovaDialogFrame)component;
                if (gFrame.getController().getWindow() instanceof JDialog) {
                    JDialog dFrame = (JDialog)gFrame.getController().getWindow();
                    dFrame.setVisible(visible);
                    return;
                }
            }

            JInternalFrame frame = (JInternalFrame)component;
            if (visible) {
                frame.show();
                GenovaDesktopPane desktop = (GenovaDesktopPane)frame.getDesktopPane();
                if (desktop != null) desktop.frameShown(frame);
                try {
                    frame.setSelected(true);
                    // A frame with nothing focusable has no default component.
                    Component focus = frame.getFocusTraversalPolicy().getDefaultComponent(frame);
                    if (focus != null) focus.requestFocus();
                } catch (PropertyVetoException e) {}
            } else {
                frame.setVisible(false);
                GenovaDesktopPane desktop = (GenovaDesktopPane)frame.getDesktopPane();
                if (desktop != null) {
                    desktop.frameHidden(frame);
                    desktop.repaint();
                }
            }
        } else {
            component.setVisible(visible);
        }
    }

    //-- Name and component - begin
    public JComponent fromNameToComponent(String name) {
        return (JComponent)nameToComponent.get(name);
    }

    public String fromComponentToName(JComponent component) {
        return (String)componentToName.get(component);
    }
    //-- Name and component - end

    public void setGenovaMenuBar(GenovaMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    public GenovaMenuBar getGenovaMenuBar() {
        return this.menuBar;
    }

    public void setGenovaToolBar(GenovaToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public GenovaToolBar getGenovaToolBar() {
        return this.toolBar;
    }

    abstract public GenovaDialogController getController();

    /**
     * Lower-case ASCII letters become the matching VK_A to VK_Z codes: 'c' (99) gives 99 - 97 + 65
     * = 67, which is VK_C. The listed large codes map to Escape, F1 to F12 and Delete, and any
     * other code is returned unchanged.
     */
    protected int modifyKeyCode(int code) {
        if (code >= 'a' && code <= 'z')
            return (code - 'a') + KeyEvent.VK_A;
        switch (code) {
        case 64539 :
            return KeyEvent.VK_ESCAPE;
        case 64702 :
            return KeyEvent.VK_F1;
        case 64703 :
            return KeyEvent.VK_F2;
        case 64704 :
            return KeyEvent.VK_F3;
        case 64705 :
            return KeyEvent.VK_F4;
        case 64706 :
            return KeyEvent.VK_F5;
        case 64707 :
            return KeyEvent.VK_F6;
        case 64708 :
            return KeyEvent.VK_F7;
        case 64709 :
            return KeyEvent.VK_F8;
        case 64710 :
            return KeyEvent.VK_F9;
        case 64711 :
            return KeyEvent.VK_F10;
        case 64712 :
            return KeyEvent.VK_F11;
        case 64713 :
            return KeyEvent.VK_F12;
        case 64767 :
            return KeyEvent.VK_DELETE;
        default :
            return code;
        }
    }

    abstract public boolean isModal();

    /**
     * The argument is not read: even setClosed(false) runs doDefaultCloseAction. That fires
     * internalFrameClosing and, while the constructor's DO_NOTHING_ON_CLOSE is still set, closes
     * nothing itself.
     */
    public void setClosed(boolean closed) {
        this.doDefaultCloseAction();
    }

}
