/*
 * Shows a JDialog from a thread other than the event thread and returns only once the dialog has
 * been opened and activated. showDialog queues the show call on the event thread, then blocks on
 * the dialog's DialogAdapter, whose flags are set by window events that wake the waiting caller.
 */
package no.lanvezo.client.support;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * DialogBoxTool is a class which makes it possible to launch and activate
 * a JDialog outside the event thread, but never return from the launch until
 * the JDialog is open and activated.
 */
public abstract class DialogBoxTool {

	public static void showDialog(final JDialog dialog) {
		// A dialog that is already visible is only brought to the front, and the method returns
		// without waiting.
		if (dialog.isVisible()) {
			dialog.toFront();
			return;
		}
		// The adapter is registered before show is queued, so the opened and activated events
		// can't fire before it listens.
		DialogAdapter adapter = getAdapter(dialog);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.show();
			}
		});
		adapter.waitForWindowToOpen();
		adapter.waitForWindowToShow();
	}

	/**
	 * Reuses a DialogAdapter already on the dialog and adds one only if none exists, so repeated
	 * calls share one listener and its flags.
	 */
	private static DialogAdapter getAdapter(final JDialog dialog) {
		DialogAdapter adapter = null;
		WindowListener[] listeners = dialog.getWindowListeners();
		for (int i = 0; i < listeners.length; i++) {
			WindowListener listener = listeners[i];
			if (listener instanceof DialogAdapter) {
				adapter = (DialogAdapter) listener;
				break;
			}
		}
		if (adapter == null) {
			adapter = new DialogAdapter();
			dialog.addWindowListener(adapter);
		}
		return adapter;
	}

	private static class DialogAdapter extends WindowAdapter {

		private boolean windowOpened, windowShown;

		private synchronized void waitForWindowToOpen() {
			while (!windowOpened) {
				try {
					wait();
				} catch (InterruptedException ie) {
				}
			}
		}

		private synchronized void waitForWindowToShow() {
			while (!windowShown) {
				try {
					wait();
				} catch (InterruptedException ie) {
				}
			}
		}

		public void windowOpened(WindowEvent e) {
			synchronized (this) {
				windowOpened = true;
				notify();
			}
		}

		public void windowClosed(WindowEvent e) {
			synchronized (this) {
				windowOpened = false;
			}
		}

        public void windowActivated(WindowEvent e) {
            synchronized(this) {
                windowShown = true;
                notify();
            }
        }

		/**
		 * windowShown is cleared only when the dialog was hidden, not when focus merely moves to
		 * another window.
		 */
		public void windowDeactivated(WindowEvent e) {
			synchronized (this) {
				if (!((JDialog) e.getSource()).isVisible()) {
					windowShown = false;
					notify();
				}
			}
		}
	}
}
