package no.lanvezo.client.support;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import no.lanvezo.client.component.GenovaDesktopPane;
import no.lanvezo.client.component.GenovaToolBar;
import no.lanvezo.client.component.menu.GenovaMenuBar;
import no.lanvezo.client.event.GenovaDataEvent;
import no.lanvezo.domain.GenovaEnums;

/**
 * Methods provided by a client application.
 */
public interface ApplicationMethods {

    // the buttons in the default MessageBox'
    public static final int YES = 0;
    public static final int NO = 1;
    public static final int CANCEL = 2;

    /**
     * Negative, so it cannot collide with the button values 0 to 2 above.
     */
    public static final int CLOSED_WINDOW = -1;

    /**
     *
     * @param exception
     * @return
     */
    public boolean applicationExceptionHandler(Throwable exception);

    /**
     * The top-level window for the application.
     * @return 
     */
    public JFrame getApplicationWindow();

    public GenovaEnums getEnums();

    /**
     * @param messageNumber
     * @param bringToFront
     */
    public void statusBarMessage(String messageNumber,
            boolean bringToFront);

    /**
     * @param messageNumber
     * @param messageArgs
     * @param bringToFront
     */
    public void statusBarMessage(String messageNumber,
            Object[] messageArgs,
            boolean bringToFront);

    /**
     *
     * @param message
     * @param errorLevel
     * @param due
     */
    public void statusBarMessage(String message, boolean errorLevel,
            int due);

    /**
     * Bring the client application to the front.
     */
    public void toFront();

    /**
     *
     * @param messageNumber
     * @param messageArgs
     * @param errorLevel
     * @param durationMiliseconds
     */
    public void statusBarMessage(String messageNumber, Object[] messageArgs,
            boolean errorLevel,
            int durationMiliseconds);

    /**
     *
     * @param message
     * @param dialogTitle
     */
    public void okMessageBox(String message, String dialogTitle);

    /**
     *
     * @param message
     * @param defaultOption
     * @param dialogTitle
     * @return
     */
    public int yesNoMessageBox(String message, int defaultOption,
            String dialogTitle);

    /**
     *
     * @param message
     * @param defaultOption
     * @param dialogTitle
     * @return
     */
    public int yesNoCancelMessageBox(String message, int defaultOption,
            String dialogTitle);

    /**
     *
     * @param string
     * @param options
     * @param string0
     * @param string1
     * @return
     */
    public int multiMessageBox(String string, Object[] options,
            String string0, String string1);

    /**
     *
     * @param messageNumber
     * @param messageArgs
     * @param dialogTitle
     */
    public void okMessageBox(String messageNumber,
            Object[] messageArgs,
            String dialogTitle);

    /**
     *
     * @param number
     * @param args
     * @param defaultOption
     * @param dialogTitle
     * @return
     */
    public int yesNoMessageBox(String number, Object[] args, int defaultOption,
            String dialogTitle);

    /**
     *
     * @param messageNumber
     * @param messageArgs
     * @param defaultOption
     * @param dialogTitle
     * @return
     */
    public int yesNoCancelMessageBox(String messageNumber,
            Object[] messageArgs,
            int defaultOption,
            String dialogTitle);

    /**
     *
     * @param number
     * @param args
     * @param options
     * @param string
     * @param string0
     * @return
     */
    public int multiMessageBox(String number, Object[] args,
            Object[] options,
            String string, String string0);

    /**
     *
     * @param genovaDialogController
     */
    public void removeWindow(GenovaDialogController genovaDialogController);

    /**
     *
     * @param title
     * @return
     */
    public boolean isWindowAdded(String title);

    /**
     * returns the list of added GenovaDialogControllers.
     * @return List
     */
    public List getAddedWindows();

    /**
     * @param title
     * @return 
     */
    public GenovaDialogController createDialog(String title);

    /**
     * @param title
     * @param isDefaultDialogFrameRequired
     * @return 
     */
    public GenovaDialogController createDialog(String title, boolean isDefaultDialogFrameRequired);

    /**
     *
     * @param key
     * @return
     */
    public GenovaDialogController getOldDialogOrCreateNew(String key);

    /**
     * @param gdc
     */
    public void addWindow(GenovaDialogController gdc);

    /**
     * @param gdc
     * @param bool
     */
    public void addWindow(GenovaDialogController gdc, boolean bool);

    /**
     * @param key
     * @return 
     */
    public GenovaDialogController getDialog(String key);

    /**
     * @param gde the event to handle
     */
    public void sendGenovaDataEvent(GenovaDataEvent gde);

    /**
     * Use to control modality/blocking of application.
     */
    public void setModal(GenovaDialogController gdc, boolean modal);

    /**
     * @return the current modal dialog, if any.
     */
    public GenovaDialogController getModal();

    /**
     * For internal frames.
     * @param newView
     * @param gdc
     */
    public void commonViewStartup(JInternalFrame newView, GenovaDialogController gdc);

    /**
     *
     * @param newView
     * @param gdc
     */
    public void commonViewStartup(JFrame newView, GenovaDialogController gdc);

    /**
     * @return
     */
    public StatusBar getStatusBar();

    /**
     * In Application: the controller of the selected frame on the desktop pane, or null when no
     * frame is selected.
     */
    public GenovaDialogController getActiveInternalWindow();

    /**
     * Application only returns a stored field here and never assigns it itself.
     */
    public GenovaDialogController getPreviousActiveInternalWindow();

    /**
     * Application lists this pane's frames to find the selected window, so it must not return null
     * whenever that lookup can run.
     */
    public abstract GenovaDesktopPane getGenovaDesktopPane();


    public abstract GenovaMenuBar getApplicationMenuBar();

    /**
     * In Application this returns at once. Windows are closed on a worker thread, and the JVM may
     * end through System.exit.
     */
    public abstract void actionExit();

    public abstract GenovaToolBar getApplicationToolBar();

    /**
     * actionExit clears this before sending each close event and reads it afterwards. Non-null
     * means the close processing threw, and the window is then counted as failed instead of
     * stopping the exit.
     */
    public void setLastException(RuntimeException e);

    /**
     * Null after actionExit resets it, unless a close event set it again.
     */
    public RuntimeException getLastException();
}
