/*
 * Checks the frame each TestController owns. It covers the order of the access policy and the
 * dialogVisible event on showing, and setVisibleComponent on a frame on the desktop, a loose frame
 * and a frame whose window is a dialog. It also covers explicit disabling that is remembered under
 * a disabled parent, and modifyKeyCode. The second test builds its components on the event thread
 * and disposes of its windows in finally.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import no.lanvezo.client.event.GenovaWindowAdapter;
import no.lanvezo.client.event.GenovaWindowEvent;
import no.lanvezo.testsupport.TestApplication;
import no.lanvezo.testsupport.TestController;

import org.junit.Test;

public class GenovaDialogFrameTest {

    // W8, C14
    @Test(timeout = 10000)
    public void setVisibleAppliesTheAccessPolicyThenFiresDialogVisible() {
        final List events = new Vector();
        TestController c = new TestController("A") {
            // Records whether the frame is already visible when the policy is applied.
            public void setAccessPolicy() { events.add("policy " + frame.isVisible()); }
        };
        c.frame.addGenovaWindowListener(new GenovaWindowAdapter() {
            public void dialogVisible(GenovaWindowEvent e) { events.add("visible " + e.getID()); }
        });
        // The policy is applied with the frame visible, then dialogVisible fires once; hiding adds
        // no entry, so the list holds exactly these two.
        c.frame.setVisible(true, true);
        c.frame.setVisible(false);
        assertEquals("[policy true, visible 25556]", events.toString());
    }

    @Test(timeout = 10000)
    public void setVisibleComponentShowsAndHidesFramesAndDialogs() throws Exception {
        final TestApplication app = new TestApplication();
        final TestController a = app.controller("A");
        final TestController loose = new TestController("Loose");
        final JDialog dialog = new JDialog();
        final TestController boxed = new TestController("Boxed") {
            // Makes the controller's window a JDialog, so showing or hiding its frame acts on the
            // dialog.
            public Container getWindow() { return dialog; }
        };
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    a.frame.getContentPane().add(new JTextField(5));
                    app.desktop.add(a.frame);
                    app.window.setVisible(true);
                    // A frame on a showing desktop is made visible and selected.
                    a.frame.setVisibleComponent(a.frame, true);
                    assertTrue(a.frame.isVisible() && a.frame.isSelected());
                    a.frame.setVisibleComponent(a.frame, false);
                    assertFalse(a.frame.isVisible());

                    loose.frame.setVisible(true);
                    // A frame never added to a desktop is hidden all the same.
                    loose.frame.setVisibleComponent(loose.frame, false);
                    assertFalse(loose.frame.isVisible());

                    // Called on A, the method acts on the component passed, here Boxed's frame,
                    // and so on the dialog.
                    a.frame.setVisibleComponent(boxed.frame, true);
                    assertTrue(dialog.isVisible());
                    a.frame.setVisibleComponent(boxed.frame, false);
                    assertFalse(dialog.isVisible());
                }
            });
        } finally {
            dialog.dispose();
            app.window.dispose();
        }
    }

    @Test
    public void explicitDisablingIsRememberedUnderADisabledParent() {
        TestController c = new TestController("A");
        JPanel panel = new JPanel();
        JTextField field = new JTextField();
        panel.add(field);
        c.frame.getContentPane().add(panel);
        // The field is disabled on its own before its panel is.
        c.frame.setEnabledComponent(field, false);
        c.frame.setEnabledComponent(panel, false);
        // Enabling the panel doesn't enable the field that was disabled explicitly, and
        // isEnabledComponent still reports it disabled.
        c.frame.setEnabledComponent(panel, true);
        assertTrue(panel.isEnabled());
        assertFalse(field.isEnabled() || c.frame.isEnabledComponent(field));
        c.frame.setEnabledComponent(panel, false);
        // Enabling the field under a disabled panel is remembered and only takes effect once the
        // panel is enabled.
        c.frame.setEnabledComponent(field, true);
        assertFalse(field.isEnabled());
        c.frame.setEnabledComponent(panel, true);
        assertTrue(field.isEnabled());
    }

    @Test
    public void modifyKeyCodeMapsLettersAndKeypadCodes() {
        TestController c = new TestController("A");
        // A lower-case letter maps to its VK code, which equals the upper-case character; the raw
        // codes map to the key constants asserted, and an upper-case letter comes back unchanged.
        assertEquals(KeyEvent.VK_C, c.frame.modifyKeyCode('c'));
        assertEquals(KeyEvent.VK_ESCAPE, c.frame.modifyKeyCode(64539));
        assertEquals(KeyEvent.VK_F1, c.frame.modifyKeyCode(64702));
        assertEquals(KeyEvent.VK_F12, c.frame.modifyKeyCode(64713));
        assertEquals(KeyEvent.VK_DELETE, c.frame.modifyKeyCode(64767));
        assertEquals('C', c.frame.modifyKeyCode('C'));
    }
}
