/*
 * Checks DialogBlocker on an internal frame, a dialog and the main window, and the blocking a
 * modal internal frame puts on the frames shown before it. Each test field counts key presses in
 * keys. arrives dispatches one press straight to a component, so a swallowed press leaves the
 * counter unchanged. Both tests build and inspect their Swing components on the event thread.
 */
package no.lanvezo.client.support;

import static no.lanvezo.client.support.OnEdt.onEdt;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDialog;
import javax.swing.JTextField;

import no.lanvezo.testsupport.TestApplication;
import no.lanvezo.testsupport.TestController;

import org.junit.After;
import org.junit.Test;

public class DialogBlockerTest {

    private final TestApplication app = new TestApplication();
    /**
     * Key presses seen by every field built through field, counted across the whole test.
     */
    private int keys;

    @After
    public void tearDown() {
        app.window.dispose();
    }

    private JTextField field(java.awt.Container in) {
        JTextField field = new JTextField(5);
        field.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) { keys++; }
        });
        in.add(field);
        return field;
    }

    /** Sends a key press to the component and tells whether it arrived. */
    private boolean arrives(Component to, int keyCode, int modifiers) {
        int before = keys;
        // A KEY_PRESSED event carries no character, hence CHAR_UNDEFINED; the modifiers let
        // Ctrl+F6 be sent.
        to.dispatchEvent(new KeyEvent(to, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
        return keys > before;
    }

    @Test(timeout = 10000)
    public void blockSwallowsClicksAndKeysButCtrlF6() throws Throwable {
        onEdt(new Runnable() {
            public void run() {
                TestController c = app.controller("A");
                JTextField inFrame = field(c.frame.getContentPane());
                app.desktop.add(c.frame);
                c.frame.setVisible(true);
                app.window.setVisible(true);
                // Kept to check that unblock puts the frame's own glass pane back.
                Component glass = c.frame.getGlassPane();
                DialogBlocker.block(c.frame);
                assertTrue(DialogBlocker.isBlocked(c.frame));
                // Blocking shows a glass pane with mouse listeners, so clicks are caught, and
                // swallows plain keys while Ctrl+F6 still arrives.
                assertTrue(c.frame.getGlassPane().isVisible() && c.frame.getGlassPane().getMouseListeners().length > 0);
                assertFalse(arrives(inFrame, KeyEvent.VK_A, 0));
                assertTrue(arrives(inFrame, KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK));
                DialogBlocker.unblock(c.frame);
                assertSame(glass, c.frame.getGlassPane());
                assertTrue(arrives(inFrame, KeyEvent.VK_A, 0));

                JDialog dialog = new JDialog();
                JTextField inDialog = field(dialog.getContentPane());
                dialog.pack();
                dialog.setVisible(true);
                // A plain dialog is blocked the same way, and unblocking hides its glass pane
                // again.
                DialogBlocker.block(dialog);
                assertTrue(dialog.getGlassPane().isVisible());
                assertFalse(arrives(inDialog, KeyEvent.VK_A, 0));
                DialogBlocker.unblock(dialog);
                assertFalse(dialog.getGlassPane().isVisible());
                assertTrue(arrives(inDialog, KeyEvent.VK_A, 0));
                dialog.dispose();

                // Blocking the main window also stops keys to a field inside the frame on its
                // desktop.
                DialogBlocker.block(app.window);
                assertTrue(app.window.getGlassPane().isVisible());
                assertFalse(arrives(inFrame, KeyEvent.VK_A, 0));
                DialogBlocker.unblock(app.window);
                assertTrue(arrives(inFrame, KeyEvent.VK_A, 0));
            }
        });
    }

    @Test(timeout = 10000)
    public void aModalFrameBlocksOnlyTheFramesBelowIt() throws Throwable {
        final TestController a = app.controller("A");
        final TestController b = app.controller("B");
        final TestController c = app.controller("C");
        // Only B is modal; A is shown before it and C after it.
        b.modal = true;
        onEdt(new Runnable() {
            public void run() {
                app.window.setVisible(true);
                TestController[] all = {a, b, c};
                for (int i = 0; i < all.length; i++) {
                    field(all[i].frame.getContentPane());
                    app.desktop.add(all[i].frame);
                    // Each frame is shown in turn through setVisibleComponent, so the modal B
                    // appears when A is already open.
                    all[i].frame.setVisibleComponent(all[i].frame, true);
                }
                // Only A, below the modal B, is blocked; C, shown after B, and the main window
                // stay free, and keys reach B.
                assertTrue(DialogBlocker.isBlocked(a.frame));
                assertFalse(DialogBlocker.isBlocked(b.frame) || DialogBlocker.isBlocked(c.frame));
                assertFalse(DialogBlocker.isBlocked(app.window));
                assertTrue(arrives(b.frame.getContentPane().getComponent(0), KeyEvent.VK_A, 0));
                try {
                    b.frame.setSelected(true);
                    // Selecting A while B is selected is vetoed, and B keeps the selection.
                    a.frame.setSelected(true);
                    fail("a frame below a modal frame was selected");
                } catch (PropertyVetoException expected) {
                }
                assertTrue(b.frame.isSelected());

                // Hiding the modal B releases A.
                b.frame.setVisibleComponent(b.frame, false);
                assertFalse(DialogBlocker.isBlocked(a.frame));
            }
        });
    }
}
