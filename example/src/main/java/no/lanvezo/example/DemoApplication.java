/*
 * Builds and runs the example's Swing client. main starts it on the event thread, and start wires
 * the framework proxies, the exception handler and the main window, whose menu item and tool
 * button open the Persons dialog through openDialog. Dialogs are made by createDialog on the event
 * thread and registered in addedWindows. getOldDialogOrCreateNew looks them up there by dialog
 * name, so a name already made returns its controller instead of a new one. Of the message
 * methods, only the three-argument statusBarMessage shows anything; the rest of what Application
 * requires is answered with empty bodies or fixed values.
 */
package no.lanvezo.example;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import no.lanvezo.client.JGrapeSpring;
import no.lanvezo.client.MessageSpring;
import no.lanvezo.client.component.GenovaButton;
import no.lanvezo.client.component.GenovaDesktopPane;
import no.lanvezo.client.component.GenovaToolBar;
import no.lanvezo.client.component.menu.GenovaEditMenu;
import no.lanvezo.client.component.menu.GenovaFileMenu;
import no.lanvezo.client.component.menu.GenovaHelpMenu;
import no.lanvezo.client.component.menu.GenovaMenu;
import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.component.menu.GenovaMenuItem;
import no.lanvezo.client.component.menu.GenovaWindowMenu;
import no.lanvezo.client.event.GenovaDataEvent;
import no.lanvezo.client.support.Application;
import no.lanvezo.client.support.GenovaDialogController;
import no.lanvezo.client.support.GenovaDialogFrame;
import no.lanvezo.client.support.GenovaWorker;
import no.lanvezo.client.support.StartDialog;
import no.lanvezo.client.support.StatusBar;
import no.lanvezo.client.support.message.ClientInteractor;
import no.lanvezo.domain.GenovaEnums;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.RuntimeAdmin;

/**
 * The example application: a main window with the framework's menu bar, tool bar, desktop and
 * status bar, and one dialog (PersonController) opened from the File menu.
 */
public class DemoApplication extends Application {

    /** The application's name in genova.config.properties. */
    public static final String APP = "genovademo";

    private final JFrame window = new JFrame("Genova example");
    /**
     * desktop holds the internal frames of the dialogs; createDialog adds each new view to it.
     */
    private final GenovaDesktopPane desktop = new GenovaDesktopPane();
    private final StatusBar statusBar = new StatusBar();
    /** Never shown: the framework ties the main menu bar and tool bar to a dialog frame. */
    private final GenovaDialogFrame base = new GenovaDialogFrame() {
        public GenovaDialogController getController() { return null; }
        public boolean isModal() { return false; }
    };
    /**
     * Both bars are bound to base, the never-shown frame, rather than to a dialog; start fills
     * them and hands them to the desktop as well as to the window.
     */
    private final GenovaMenuBar menuBar = new GenovaMenuBar(base);
    private final GenovaToolBar toolBar = new GenovaToolBar(base);
    /**
     * Controllers of the dialogs made so far, in creation order; getDialog scans it by dialog
     * name, and PersonController.disposeDialog takes its entry out again through removeWindow.
     */
    private final List addedWindows = new Vector();
    /**
     * The component of the last status message, null before the first; kept so the next message
     * can remove it.
     */
    private Component statusText;

    public static void main(String[] args) {
        // Swing components must be built on the event dispatch thread, so construction and start
        // are queued there instead of running on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { new DemoApplication().start(); }
        });
    }

    /**
     * Sets the proxies, the message interactor and the error handler, then shows the main window.
     */
    void start() {
        setCurrentApplication(this);
        setServiceProxy(new JGrapeSpring());
        setMessageProxy(new MessageSpring());
        RuntimeAdmin.setInteractor(new ClientInteractor(this));
        getClientContext().setApplicationName(APP);
        getClientContext().setDatabaseContext("local");
        // From here on, any throwable not caught on a thread that has no handler of its own goes
        // to applicationExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) { applicationExceptionHandler(e); }
        });

        // One Action object backs both the File menu item and the tool bar button, so the two
        // share its name and enabled state.
        Action open = new AbstractAction("Persons") {
            public void actionPerformed(ActionEvent e) { openDialog(PersonController.NAME); }
        };
        Action exit = new AbstractAction("Exit") {
            public void actionPerformed(ActionEvent e) { actionExit(); }
        };
        GenovaMenu file = new GenovaFileMenu("File");
        file.addGenovaItem(new GenovaMenuItem(open));
        file.addGenovaItem(new JSeparator());
        file.addGenovaItem(new GenovaMenuItem(exit));
        GenovaMenu help = new GenovaHelpMenu("Help");
        help.addGenovaItem(new GenovaMenuItem(new AbstractAction("About") {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(window, "An example built on the Genova framework.");
            }
        }));
        // Menus appear in the order added: File, Edit, Window, Help; the Window menu is given the
        // desktop whose frames it deals with.
        menuBar.add(file);
        menuBar.add(new GenovaEditMenu("Edit"));
        menuBar.add(new GenovaWindowMenu("Window", desktop));
        menuBar.add(help);
        toolBar.add(new GenovaButton(open));
        toolBar.add(new JToolBar.Separator());
        desktop.setMenuBar(menuBar);
        desktop.setToolBar(toolBar);

        window.setJMenuBar(menuBar);
        window.getContentPane().add(toolBar, BorderLayout.NORTH);
        window.getContentPane().add(desktop, BorderLayout.CENTER);
        window.getContentPane().add(statusBar, BorderLayout.SOUTH);
        // Closing the window does nothing by itself; the listener below routes it to actionExit,
        // the same path as the Exit item, so the frame is not simply hidden as with JFrame's
        // default close operation.
        window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { actionExit(); }
        });
        window.setSize(800, 560);
        window.setVisible(true);
    }

    /**
     * Opens the named dialog, or brings back the one already made; StartDialog must not run on
     * the event thread, so it runs on the application's worker.
     */
    void openDialog(final String name) {
        // The task is queued and this method returns at once; the dialog appears later, once the
        // worker has run StartDialog.
        GenovaWorker.enqueueTask(this, new Runnable() {
            public void run() { new StartDialog().instantiateDialog(DemoApplication.this, name, null); }
        });
    }

    public GenovaDialogController getOldDialogOrCreateNew(final String key) {
        // A controller already registered under that name is returned without touching the event
        // thread.
        GenovaDialogController old = getDialog(key);
        if (old != null) return old;
        // A one-element array, because the anonymous Runnable can only capture final locals; it
        // carries the result out of the event thread.
        final GenovaDialogController[] made = new GenovaDialogController[1];
        try {
            // invokeAndWait blocks until createDialog has run on the event thread, and it throws
            // an Error if called from that thread itself, so this method must be called from
            // another thread.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { made[0] = createDialog(key); }
            });
        } catch (Exception e) {
            throw new GenovaClientFrameworkException(e);
        }
        return made[0];
    }

    /**
     * Makes the dialog of the given name (the example has one) and adds it to the desktop.
     */
    public GenovaDialogController createDialog(String title) {
        // The title is not consulted: every call makes a new PersonController, adds its view to
        // the desktop and registers it, so two calls register two controllers under the same name.
        GenovaDialogController gdc = new PersonController(this);
        desktop.add(gdc.getView());
        addWindow(gdc);
        return gdc;
    }

    public GenovaDialogController getDialog(String key) {
        for (Iterator it = addedWindows.iterator(); it.hasNext();) {
            GenovaDialogController gdc = (GenovaDialogController) it.next();
            // The first match wins; null when no registered controller has that name.
            if (gdc.getDialogName().equals(key)) return gdc;
        }
        return null;
    }

    /**
     * The flag is ignored and the same controller can be added twice; removeWindow takes out one
     * entry per call.
     */
    public void addWindow(GenovaDialogController gdc, boolean bool) { addedWindows.add(gdc); }
    public void removeWindow(GenovaDialogController gdc) { addedWindows.remove(gdc); }
    /**
     * Returns the live list, so callers see later additions and removals.
     */
    public List getAddedWindows() { return addedWindows; }
    public boolean isWindowAdded(String title) { return getDialog(title) != null; }

    /**
     * Shows the text on the status bar in place of the last one; due in milliseconds, 0 keeps it.
     */
    public void statusBarMessage(String string, boolean errorLevel, int due) {
        // Removing the previous text first means two messages in a row show only the second, not
        // both side by side.
        if (statusText != null) statusBar.removeComponent(statusText);
        statusText = statusBar.addTextLeft(string, due, errorLevel);
    }

    public JFrame getApplicationWindow() { return window; }
    public GenovaDesktopPane getGenovaDesktopPane() { return desktop; }
    public GenovaMenuBar getApplicationMenuBar() { return menuBar; }
    public GenovaToolBar getApplicationToolBar() { return toolBar; }
    public StatusBar getStatusBar() { return statusBar; }
    public void toFront() { window.toFront(); }

    /**
     * From here on, apart from createDialog, the methods are empty or return fixed values: every
     * message box shows nothing and answers CLOSED_WINDOW, and getEnums and getModal give null.
     */
    public GenovaEnums getEnums() { return null; }
    public void statusBarMessage(String messageNumber, boolean bringToFront) { }
    public void statusBarMessage(String messageNumber, Object[] messageArgs, boolean bringToFront) { }
    public void statusBarMessage(String messageNumber, Object[] messageArgs, boolean errorLevel, int durationMiliseconds) { }
    public void okMessageBox(String string, String string0) { }
    public int yesNoMessageBox(String string, int in, String string0) { return CLOSED_WINDOW; }
    public int yesNoCancelMessageBox(String string, int in, String string0) { return CLOSED_WINDOW; }
    public int multiMessageBox(String string, Object[] options, String string0, String string1) { return CLOSED_WINDOW; }
    public void okMessageBox(String messageNumber, Object[] messageArgs, String dialogTitle) { }
    public int yesNoMessageBox(String number, Object[] args, int in, String string) { return CLOSED_WINDOW; }
    public int yesNoCancelMessageBox(String messageNumber, Object[] messageArgs, int defaultOption, String dialogTitle) { return CLOSED_WINDOW; }
    public int multiMessageBox(String number, Object[] args, Object[] options, String string, String string0) { return CLOSED_WINDOW; }
    /**
     * The flag is ignored; the call is the same as createDialog(title).
     */
    public GenovaDialogController createDialog(String title, boolean isDefaultDialogFrameRequired) { return createDialog(title); }
    public void sendGenovaDataEvent(GenovaDataEvent gde) { }
    public void setModal(GenovaDialogController gdc, boolean bool) { }
    public GenovaDialogController getModal() { return null; }
    public void commonViewStartup(JInternalFrame newView, GenovaDialogController gdc) { }
    public void commonViewStartup(JFrame newView, GenovaDialogController gdc) { }
}
