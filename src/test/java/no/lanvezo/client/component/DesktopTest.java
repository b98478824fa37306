/*
 * Drives the desktop pane of a TestApplication that holds three dialog frames. The tests cover
 * arranging the frames, cycling them with F6 bindings, modal frames that hold the selection, the
 * Window menu, and dialog boxes that copy key bindings. openDesktop builds the menu bar, the main
 * tool bar and the dialogs on the event thread, and each desktop test calls it first. Later steps
 * also run through onEdt. selected() reports the selected frame's title and the main tool bar's
 * buttons together, so each check shows both which frame is active and whose "save" button the
 * merged bar carries.
 */
package no.lanvezo.client.component;

import static no.lanvezo.client.support.OnEdt.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.component.menu.GenovaWindowMenu;
import no.lanvezo.client.component.menu.MenusTest;
import no.lanvezo.client.support.ApplicationMethods;
import no.lanvezo.testsupport.TestApplication;
import no.lanvezo.testsupport.TestController;

import org.junit.After;
import org.junit.Test;

/**
 * The desktop with its frames, the Window menu and dialog boxes.
 */
public class DesktopTest {

    /**
     * app and desktop come from the per-test TestApplication; openDesktop fills in the tool bar,
     * the menu bar, the Window menu and the dialogs.
     */
    final TestApplication application = new TestApplication();
    JFrame app = application.window;
    GenovaDesktopPane desktop = application.desktop;
    GenovaToolBar tools;
    GenovaMenuBar bar;
    GenovaWindowMenu windowMenu;
    Dialog[] dialogs = new Dialog[3];

    /** A dialog of the application, with one field and a tool bar holding a "save" button. */
    class Dialog extends TestController {
        /**
         * The save button is named "save", so a merge swaps it in for the main bar's "save"
         * button. Its text is the dialog's name, which is how selected() tells whose bar is
         * merged.
         */
        Dialog(String name) {
            super(name);
            frame.getContentPane().add(new GenovaTextField(5));
            GenovaToolBar bar = new GenovaToolBar(frame);
            GenovaButton save = new GenovaButton(name);
            frame.name(save, "save");
            bar.add(save);
            frame.setGenovaToolBar(bar);
        }

        public ApplicationMethods getApplication() {
            return application;
        }
    }

    /** Shows the application window with a desktop of three dialogs d1, d2, d3 on it. */
    void openDesktop() throws Throwable {
        onEdt(new Runnable() {
            public void run() {
                // main owns the base menu bar and tool bar, and the dialogs' bars are merged into
                // these.
                TestController main = new TestController("main");
                bar = new GenovaMenuBar(main.frame);
                windowMenu = new GenovaWindowMenu("Window", desktop);
                bar.add(windowMenu);
                desktop.setMenuBar(bar);
                tools = new GenovaToolBar(main.frame);
                GenovaButton save = new GenovaButton("main");
                main.frame.name(save, "save");
                tools.add(save);
                desktop.setToolBar(tools);
                app.setJMenuBar(bar);
                app.setSize(400, 300);
                app.setVisible(true);
                // Each dialog is added and then shown. The last one shown, d3, ends up selected,
                // which the first check of the arrangement test expects.
                for (int i = 0; i < dialogs.length; i++) {
                    dialogs[i] = new Dialog("d" + (i + 1));
                    desktop.add(dialogs[i].frame);
                    dialogs[i].frame.setVisibleComponent(dialogs[i].frame, true);
                }
            }
        });
    }

    @After
    public void closeApplication() {
        // Disposing the window after each test keeps one test's frames from showing during the
        // next.
        app.dispose();
    }

    String selected() {
        JInternalFrame f = desktop.getSelectedFrame();
        return (f == null ? "none" : f.getTitle()) + " " + ToolBarTest.shown(tools);
    }

    String bounds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < dialogs.length; i++) {
            java.awt.Rectangle r = dialogs[i].frame.getBounds();
            // Each frame prints as "x,y widthxheight; ", and the trim drops only the trailing
            // blank.
            sb.append(r.x + "," + r.y + " " + r.width + "x" + r.height + "; ");
        }
        return sb.toString().trim();
    }

    void key(int modifiers) {
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, modifiers);
        // Looks up the action the desktop binds to F6 with these modifiers for a focused
        // descendant, then calls it directly instead of posting a key event.
        Object name = desktop.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(stroke);
        desktop.getActionMap().get(name).actionPerformed(new ActionEvent(desktop, 0, null));
    }

    @Test(timeout = 20000)
    public void desktopArrangesCyclesAndMergesItsFrames() throws Throwable {
        openDesktop();
        onEdt(new Runnable() {
            public void run() {
                assertEquals("d3 d3", selected());
                // The size is set outright, so the arrangement numbers don't wait on a layout
                // pass.
                desktop.setSize(400, 300);
                desktop.cascade();
                // Cascade steps each frame by 20 and sizes them all alike, so the last frame, at
                // 40,40 and 360x260, ends exactly at the 400x300 corner.
                assertEquals("0,0 360x260; 20,20 360x260; 40,40 360x260;", bounds());
                desktop.tile();
                // With three frames, tile gives the first a full-height left half and splits the
                // right half between the other two: 300 / 2 = 150 high each.
                assertEquals("0,0 200x300; 200,0 200x150; 200,150 200x150;", bounds());
                desktop.tileHorizontal();
                // Horizontal tiling stacks 100-high strips with d1 at the bottom and d3 at the
                // top.
                assertEquals("0,200 400x100; 0,100 400x100; 0,0 400x100;", bounds());
                desktop.tileVertical();
                // Vertical tiling makes columns 400 / 3 = 133 wide, with d3 on the left; 3 × 133 =
                // 399, so the last pixel column stays empty.
                assertEquals("266,0 133x300; 133,0 133x300; 0,0 133x300;", bounds());

                // Ctrl+F6 moves the selection from d3 to d2, and the tool bar follows with d2's
                // save button; Ctrl+Shift+F6 goes back to d3.
                key(InputEvent.CTRL_DOWN_MASK);
                assertEquals("d2 d2", selected());
                key(InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
                assertEquals("d3 d3", selected());

                // Hiding the selected d3 hands the selection to d2.
                dialogs[2].frame.setVisibleComponent(dialogs[2].frame, false);
                assertEquals("d2 d2", selected());
                // Showing d1 again as a modal dialog selects it. Selecting any other frame is then
                // vetoed with a PropertyVetoException, and d1 stays selected.
                dialogs[0].modal = true;
                dialogs[0].frame.setVisibleComponent(dialogs[0].frame, true);
                try {
                    dialogs[1].frame.setSelected(true);
                    fail();
                } catch (PropertyVetoException e) {
                    assertEquals("d1 d1", selected());
                }
                dialogs[0].frame.setVisibleComponent(dialogs[0].frame, false);
                dialogs[1].frame.setVisibleComponent(dialogs[1].frame, false);
            }
        });
        // This check runs in a separate onEdt call, after the event thread has handled what the
        // hiding above queued, since that thread runs its events in the order they were posted.
        onEdt(new Runnable() {
            public void run() {
                assertEquals("none main", selected());
            }
        });
    }

    @Test(timeout = 20000)
    public void nextFrameKeyLeavesAModalFrameInFront() throws Throwable {
        openDesktop();
        onEdt(new Runnable() {
            public void run() {
                // With d3 modal and selected, Ctrl+F6 leaves it selected. d3 also keeps a lower
                // component index than d1 and d2, which in Swing means nearer the front.
                dialogs[2].modal = true;
                dialogs[2].frame.setVisibleComponent(dialogs[2].frame, true);
                key(InputEvent.CTRL_DOWN_MASK);
                assertEquals("d3 d3", selected());
                assertTrue(desktop.getIndexOf(dialogs[2].frame) < desktop.getIndexOf(dialogs[0].frame));
                assertTrue(desktop.getIndexOf(dialogs[2].frame) < desktop.getIndexOf(dialogs[1].frame));
            }
        });
    }

    @Test(timeout = 20000)
    public void windowMenuListsTheVisibleFramesAndSelectsOne() throws Throwable {
        openDesktop();
        onEdt(new Runnable() {
            public void run() {
                // With d3 hidden, the Window menu lists only the visible frames, d2 then d1, after
                // its fixed Cascade and Tile items and a separator.
                dialogs[2].frame.setVisibleComponent(dialogs[2].frame, false);
                assertEquals("Window[Cascade,Tile,-,d2,d1]", MenusTest.shown(bar));
                MenusTest.item(windowMenu, "d1").doClick();
                assertSame(dialogs[0].frame, desktop.getSelectedFrame());
                // Cascade from the menu moves the just-selected d1 to x = 40, the offset the front
                // frame d3 got in the earlier cascade.
                MenusTest.item(windowMenu, "Cascade").doClick();
                assertEquals(40, dialogs[0].frame.getX());
            }
        });
    }

    @Test
    public void dialogBoxCopiesTheFrameKeyBindings() {
        TestController dialog = new TestController("dialog");
        KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        dialog.frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5, "refresh");
        dialog.frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "close");
        AbstractAction refresh = new AbstractAction() { public void actionPerformed(ActionEvent e) { } };
        dialog.frame.getRootPane().getActionMap().put("refresh", refresh);
        GenovaDialogBox box = new GenovaDialogBox();
        box.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "cancel");
        box.copyActions(dialog.frame);
        assertSame(refresh, box.getRootPane().getActionMap().get(
            box.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(f5)));
        assertEquals("cancel", box.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(esc));
        box.dispose();
    }
}
