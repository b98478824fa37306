/*
 * Tests GenovaMenuBar merging a dialog's menus into the main bar, enable events on menu items, and
 * the Edit menu acting on the focused text field. shown() prints each menu as title[items], with
 * "-" for a separator and "(off)" after disabled menus and items. item() finds an item by its text
 * and fails the test with that text when none matches.
 */
package no.lanvezo.client.component.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import no.lanvezo.client.component.GenovaTextField;
import no.lanvezo.client.event.EnableEvent;
import no.lanvezo.client.event.EnableListener;
import no.lanvezo.testsupport.TestController;

import org.junit.Test;

/**
 * Menu bars that merge the active dialog's menus, the Edit menu and enable events.
 */
public class MenusTest {

    /** Menu titles with their items; "(off)" marks what is disabled. */
    public static String shown(JMenuBar bar) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            sb.append(menu.getText()).append(menu.isEnabled() ? "[" : "(off)[");
            Component[] c = menu.getMenuComponents();
            for (int j = 0; j < c.length; j++)
                sb.append(j > 0 ? "," : "").append(c[j] instanceof JMenuItem
                    ? ((JMenuItem) c[j]).getText() + (c[j].isEnabled() ? "" : "(off)") : "-");
            sb.append("] ");
        }
        return sb.toString().trim();
    }

    public static JMenuItem item(JMenu menu, String text) {
        // JMenu.getItem returns null for a separator, hence the null check.
        for (int i = 0; i < menu.getItemCount(); i++)
            if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
                return menu.getItem(i);
        throw new AssertionError(text);
    }

    @Test
    public void menuBarMergesDialogMenusByTypeAndName() {
        TestController main = new TestController("main");
        TestController dialog = new TestController("dialog");
        GenovaMenuBar bar = new GenovaMenuBar(main.frame);
        // The main bar has File with items named "open" and "close", a View menu with one unnamed
        // item, and an empty Help menu.
        GenovaMenu file = new GenovaFileMenu("File");
        file.addGenovaItem("Open", "open");
        file.addGenovaItem("Close", "close");
        bar.add(file);
        GenovaMenu view = new GenovaViewMenu("View");
        view.addGenovaItem("Zoom");
        bar.add(view);
        bar.add(new GenovaHelpMenu("Help"));

        GenovaMenuBar dialogBar = new GenovaMenuBar(dialog.frame);
        // The dialog's file-type menu Register has a "save" item and a "close" item that shares
        // the main File menu's name, plus a custom Tools menu.
        GenovaMenu register = new GenovaFileMenu("Register");
        register.addGenovaItem("Save", "save");
        register.addGenovaItem("Close dialog", "close");
        dialogBar.add(register);
        GenovaMenu tools = new GenovaMenu("Tools", GenovaMenu.CUSTOM_MENU, "tools");
        tools.addGenovaItem("Check");
        dialogBar.add(tools);
        dialog.frame.setGenovaMenuBar(dialogBar);

        // Register takes File's place and title. Open stays, the dialog's close item replaces the
        // main one in place, and Save is appended. The custom Tools menu goes in before Help.
        bar.mergeMenues(dialog.frame);
        assertEquals("Register[Open,Close dialog,Save] View[Zoom] Tools[Check] Help[]", shown(bar));
        assertFalse(file.mergeMenu(register));

        // With the dialog modal, the main bar's own menus and items are disabled, while Register,
        // its dialog items and Tools stay enabled.
        dialog.modal = true;
        bar.mergeMenues(dialog.frame);
        assertEquals("Register[Open(off),Close dialog,Save] View(off)[Zoom(off)] Tools[Check] Help(off)[]",
            shown(bar));
        // Disabling Register also disables the File menu it stands in for.
        register.setEnabled(false);
        assertFalse(file.isEnabled());
        register.setEnabled(true);

        // Merging null brings back the main bar's menus, titles and items.
        bar.mergeMenues(null);
        assertEquals("File[Open,Close] View[Zoom] Help[]", shown(bar));
    }

    @Test
    public void menuItemAnnouncesEnableChanges() {
        GenovaMenuItem item = new GenovaMenuItem("Save", "save");
        final List events = new ArrayList();
        EnableListener listener = new EnableListener() {
            public void componentEnable(EnableEvent e) {
                events.add(e.getPropertyName() + " " + e.getOldValue() + "->" + e.getNewValue());
            }
        };
        item.addEnableListener(listener);
        // The listener gets one event named "enabled" with its old and new values. After the
        // listener is removed, enabling the item again adds nothing.
        item.setEnabled(false);
        assertEquals("[enabled true->false]", events.toString());
        item.removeEnableListener(listener);
        item.setEnabled(true);
        assertEquals(1, events.size());
    }

    @Test(timeout = 20000)
    public void editMenuWorksOnTheFocusedTextField() throws Exception {
        final GenovaEditMenu edit = new GenovaEditMenu("Edit");
        final GenovaTextField field = new GenovaTextField("hello", 10);
        final JFrame window = new JFrame("edit");
        // The window is shown and the field asks for focus on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window.getContentPane().add(field);
                window.pack();
                window.setVisible(true);
                field.requestFocus();
            }
        });
        try {
            // Focus arrives later, so the test polls until the field owns it, and the test's
            // timeout bounds the wait.
            while (!field.isFocusOwner())
                Thread.sleep(50);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    JMenuBar bar = new JMenuBar();
                    bar.add(edit);
                    // The Edit menu supplies its own items, with a separator before Select all.
                    assertEquals("Edit[Cut,Copy,Paste,-,Select all]", shown(bar));
                    item(edit, "Select all").doClick();
                    assertEquals("hello", field.getSelectedText());
                    // Copy puts "hello" on the clipboard, and Paste at caret 5 appends it. Cut of
                    // the first five characters then removes one copy.
                    item(edit, "Copy").doClick();
                    field.setCaretPosition(5);
                    item(edit, "Paste").doClick();
                    assertEquals("hellohello", field.getText());
                    field.select(0, 5);
                    item(edit, "Cut").doClick();
                    assertEquals("hello", field.getText());
                }
            });
        } finally {
            // The finally block disposes the window even when an assertion fails.
            window.dispose();
        }
    }
}
