/*
 * Drives Application's exit, exception handling and active-window lookup through a TestApplication
 * whose internal frames sit on its desktop. A security manager installed before each test records
 * every System.exit status and refuses it, so the JVM keeps running and the exits list shows
 * whether exit was reached. The AnsweringInteractor records each question and answers it with a
 * reply the test can change. The window helper builds frames whose closing listener hides them,
 * leaves them open when the controller refuses, or records a failure.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import java.security.Permission;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import no.lanvezo.exception.GenovaClientException;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageLocal;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.testsupport.AnsweringInteractor;
import no.lanvezo.testsupport.TestApplication;
import no.lanvezo.testsupport.TestController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApplicationTest {

    private TestApplication app;
    private AnsweringInteractor interactor;
    /** Exit codes System.exit was called with; the exit itself is refused. */
    private final List exits = new Vector();

    @Before
    public void setUp() {
        app = new TestApplication();
        interactor = AnsweringInteractor.install(MessageReplyType.REPLY_YES);
        Application.setMessageProxy(new MessageLocal());
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission grants every other permission, so exit is the one action
            // refused.
            public void checkPermission(Permission perm) { }
            public void checkExit(int status) {
                exits.add(new Integer(status));
                // Throwing keeps System.exit from ending the JVM once the status is recorded.
                throw new SecurityException("exit refused by test");
            }
        });
    }

    @After
    public void tearDown() {
        // Removing the manager lets exits work again after the test.
        System.setSecurityManager(null);
        app.window.dispose();
    }

    /**
     * A window on the desktop whose close, as a user's close listener does, hides it when its
     * controller allows, or records an exception when throws is set.
     */
    private TestController window(String name, boolean closes, final boolean throwsOnClose) throws Exception {
        final TestController c = app.controller(name);
        c.closeAllowed = closes;
        c.frame.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                // A failing close records an exception instead of hiding the frame, so the frame
                // stays visible.
                if (throwsOnClose) app.setLastException(new IllegalStateException("close failed"));
                else if (c.checkClose()) c.frame.setVisible(false);
            }
        });
        // Adding and showing happen on the event thread and finish before the window is registered
        // with the application.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { app.desktop.add(c.frame); c.frame.setVisible(true); }
        });
        app.addWindow(c);
        return c;
    }

    private void exitAndWait() {
        app.actionExit();
        // Waits until the worker's queue for this application has drained, so the assertions see
        // the finished exit.
        GenovaWorker.getWorker(app).waitOnQueue();
    }

    @Test(timeout = 20000)
    public void actionExitClosesEveryWindowAndExits() throws Exception {
        TestController a = window("A", true, false);
        TestController hidden = window("Hidden", true, false);
        // A frame hidden before exit is still registered and must be removed too.
        hidden.frame.setVisible(false);
        TestController b = window("B", true, false);
        exitAndWait();
        // All three windows, the hidden one included, are removed; exit runs once with status 0
        // and nothing is asked.
        assertEquals(0, app.added.size());
        assertFalse(a.frame.isVisible() || b.frame.isVisible());
        assertEquals("[0]", exits.toString());
        assertTrue(interactor.messages.isEmpty());
    }

    @Test(timeout = 20000)
    public void actionExitStopsAtARefusalAndAsks1519WhenACloseThrew() throws Exception {
        window("A", true, false);
        TestController refuses = window("Refuses", false, false);
        TestController later = window("Later", true, false);
        // The refusing window stops the exit: A is removed, the refusing window and the one after
        // it stay visible and registered, and no exit or question follows.
        exitAndWait();
        assertEquals(2, app.added.size());
        assertTrue(refuses.frame.isVisible() && later.frame.isVisible());
        assertTrue(exits.isEmpty() && interactor.messages.isEmpty());

        // Only C and Throws are registered for the second exit.
        app.added.clear();
        window("C", true, false);
        window("Throws", true, true);
        interactor.reply = MessageReplyType.REPLY_NO;
        // C closes while Throws records an exception and stays; the -1519 question is answered No,
        // so there is no exit.
        exitAndWait();
        assertEquals(1, app.added.size());
        assertEquals(-1519L, ((Message) interactor.messages.get(0)).getMsgNo());
        assertTrue(exits.isEmpty());

        interactor.reply = MessageReplyType.REPLY_YES;
        // Answered Yes, the question is asked a second time and the exit goes through with status
        // 0.
        exitAndWait();
        assertEquals(2, interactor.messages.size());
        assertEquals("[0]", exits.toString());
    }

    @Test
    public void applicationExceptionHandlerShowsAndLogsTheMessage() {
        Message empty = new Message(-1519L, null);
        // A client exception whose message has no text returns false, and the shown message has
        // its text filled in.
        assertFalse(app.applicationExceptionHandler(new GenovaClientException(empty)));
        Message shown = (Message) interactor.messages.get(0);
        assertEquals("Not all windows could be closed. Exit anyway?", shown.getMessageText());

        // Any other exception returns true and is shown as message -1000 with the exception's
        // string appended.
        assertTrue(app.applicationExceptionHandler(new IllegalStateException("boom")));
        shown = (Message) interactor.messages.get(1);
        assertEquals(-1000L, shown.getMsgNo());
        assertEquals("An unexpected error occurred: java.lang.IllegalStateException: boom", shown.getMessageText());
    }

    @Test(timeout = 20000)
    public void getActiveInternalWindowReturnsTheSelectedFramesController() throws Exception {
        assertNull(app.getActiveInternalWindow());
        window("A", true, false);
        final TestController b = window("B", true, false);
        // The main window must be showing for the selection to take; setSelected's checked veto
        // exception is wrapped so it can leave the Runnable.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.window.setVisible(true);
                try { b.frame.setSelected(true); } catch (Exception e) { throw new RuntimeException(e); }
            }
        });
        assertSame(b, app.getActiveInternalWindow());
    }
}
