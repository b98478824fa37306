/*
 * Builds a minimal application for client tests: a 640 by 480 JFrame holding a desktop pane and a
 * status bar. Added windows go into a live list, and dialog lookups read a map the test fills, so
 * a test sets up state through the public fields and then reads what the framework left there.
 * Controllers made through controller are tied back to this instance, and every message box
 * answers at once without showing anything.
 */
package no.lanvezo.testsupport;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import no.lanvezo.client.component.GenovaDesktopPane;
import no.lanvezo.client.component.GenovaToolBar;
import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.event.GenovaDataEvent;
import no.lanvezo.client.support.Application;
import no.lanvezo.client.support.ApplicationMethods;
import no.lanvezo.client.support.GenovaDialogController;
import no.lanvezo.client.support.StatusBar;
import no.lanvezo.domain.GenovaEnums;

/**
 * The smallest Application a framework user writes: a window with a desktop and a status bar,
 * the added windows in a list and the dialogs it can open in a map by name. Members the tests do
 * not use are one-line defaults.
 */
public class TestApplication extends Application {

    public final JFrame window = new JFrame("Test application");
    public final GenovaDesktopPane desktop = new GenovaDesktopPane();
    public final StatusBar statusBar = new StatusBar();
    public final List added = new Vector();
    public final Map dialogs = new HashMap();

    /**
     * setCurrentApplication gets this before any component is laid out; a test that builds a
     * second TestApplication calls it again with the newer instance.
     */
    public TestApplication() {
        setCurrentApplication(this);
        // A JFrame's content pane uses BorderLayout by default, so the desktop, added without a
        // constraint, fills the centre and the status bar the south edge.
        window.getContentPane().add(desktop);
        window.getContentPane().add(statusBar, BorderLayout.SOUTH);
        window.setSize(640, 480);
    }

    /** A TestController whose getApplication is this application, as the desktop pane needs. */
    public TestController controller(String name) {
        // The anonymous subclass overrides getApplication, which returns null in TestController,
        // so only controllers built here reach this instance's window, desktop and lists.
        return new TestController(name) { public ApplicationMethods getApplication() { return TestApplication.this; } };
    }

    public JFrame getApplicationWindow() { return window; }
    public GenovaDesktopPane getGenovaDesktopPane() { return desktop; }
    public StatusBar getStatusBar() { return statusBar; }
    /**
     * Returns the live list, not a copy, so addWindow and removeWindow changes show up in a list
     * the test already holds.
     */
    public List getAddedWindows() { return added; }
    /**
     * The flag is ignored; adding the same controller twice lists it twice, and one removeWindow
     * then takes out only the first.
     */
    public void addWindow(GenovaDialogController gdc, boolean bool) { added.add(gdc); }
    public void removeWindow(GenovaDialogController gdc) { added.remove(gdc); }
    /**
     * Both lookups only read dialogs: a key the test has not put in yields null, and nothing is
     * created.
     */
    public GenovaDialogController getOldDialogOrCreateNew(String key) { return (GenovaDialogController) dialogs.get(key); }
    public GenovaDialogController getDialog(String key) { return (GenovaDialogController) dialogs.get(key); }
    public GenovaEnums getEnums() { return null; }
    /**
     * These overloads drop the message and leave statusBar untouched.
     */
    public void statusBarMessage(String messageNumber, boolean bringToFront) { }
    public void statusBarMessage(String messageNumber, Object[] messageArgs, boolean bringToFront) { }
    public void statusBarMessage(String string, boolean errorLevel, int due) { }
    public void statusBarMessage(String messageNumber, Object[] messageArgs, boolean errorLevel, int duration) { }
    public void toFront() { }
    public void okMessageBox(String string, String string0) { }
    /**
     * Every yes/no and yes/no/cancel box answers YES, and every multi box returns option index 0.
     */
    public int yesNoMessageBox(String string, int in, String string0) { return YES; }
    public int yesNoCancelMessageBox(String string, int in, String string0) { return YES; }
    public int multiMessageBox(String string, Object[] options, String string0, String string1) { return 0; }
    public void okMessageBox(String messageNumber, Object[] messageArgs, String dialogTitle) { }
    public int yesNoMessageBox(String number, Object[] args, int in, String string) { return YES; }
    public int yesNoCancelMessageBox(String number, Object[] args, int defaultOption, String title) { return YES; }
    public int multiMessageBox(String number, Object[] args, Object[] options, String string, String string0) { return 0; }
    public boolean isWindowAdded(String title) { return false; }
    public GenovaDialogController createDialog(String title) { return null; }
    public GenovaDialogController createDialog(String title, boolean isDefaultDialogFrameRequired) { return null; }
    public void sendGenovaDataEvent(GenovaDataEvent gde) { }
    public void setModal(GenovaDialogController gdc, boolean bool) { }
    public GenovaDialogController getModal() { return null; }
    public void commonViewStartup(JInternalFrame newView, GenovaDialogController gdc) { }
    public void commonViewStartup(JFrame newView, GenovaDialogController gdc) { }
    public GenovaMenuBar getApplicationMenuBar() { return null; }
    public GenovaToolBar getApplicationToolBar() { return null; }
}
