/*
 * Drives ClientInteractor against a TestApplication window. Each dialog test runs interact on a
 * background thread, polls the open windows until a JDialog is showing, and finds its buttons,
 * label or text field by walking the component tree. It then clicks or fills them on the event
 * thread through onEdt. Joining the background thread waits until interact has returned, so the
 * reply stored on the Message can be checked. The status test calls interact directly, because a
 * status message opens no dialog.
 */
package no.lanvezo.client.support.message;

import static no.lanvezo.client.support.OnEdt.onEdt;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.MessageType;
import no.lanvezo.message.ReplySetType;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.testsupport.TestApplication;

import org.junit.After;
import org.junit.Test;

public class ClientInteractorTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own application and
     * interactor and no dialog or status text carries over.
     */
    private final TestApplication app = new TestApplication();
    private final ClientInteractor interactor = new ClientInteractor(app);

    @After
    public void tearDown() {
        // Runs after each test, failed ones included, so the window of one test does not linger
        // into the next.
        app.window.dispose();
    }

    /** Shows the message on a thread of its own, as a worker does, and returns the dialog. */
    private Thread show(final Message msg) {
        // interact blocks until the dialog is answered, so it has to run off the test thread. The
        // caller keeps this thread and joins it to know that the reply has been set.
        Thread t = new Thread() { public void run() { interactor.interact(msg); } };
        t.start();
        return t;
    }

    private JDialog dialog() throws InterruptedException {
        // Polls every 50 ms with no limit of its own, so the timeout on each test is what ends the
        // wait if no dialog appears. It returns the first showing JDialog it meets, so it expects
        // only one to be open.
        while (true) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof JDialog && windows[i].isShowing()) return (JDialog) windows[i];
            Thread.sleep(50);
        }
    }

    private Component find(Container in, Class type, String text) {
        Component[] cs = in.getComponents();
        for (int i = 0; i < cs.length; i++) {
            // A component matches when it is an instance of type and either text is null or its
            // text equals text. The text is read from a JLabel or else from an AbstractButton, so
            // callers pass a non-null text only together with label or button types.
            if (type.isInstance(cs[i]) && (text == null || text.equals(cs[i] instanceof JLabel
                    ? ((JLabel) cs[i]).getText() : ((AbstractButton) cs[i]).getText()))) return cs[i];
            // Depth-first: each child container is searched before the next sibling, which reaches
            // buttons nested inside the panels of the dialog. Null means nothing matched in that
            // subtree.
            Component found = cs[i] instanceof Container ? find((Container) cs[i], type, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test(timeout = 20000)
    public void aQuestionShowsTheReplySetsButtons() throws Throwable {
        // Catalog entry -1519 is a yes/no question titled Exit, so the dialog shows buttons
        // labelled by MessageReplyType.toString.
        Message msg = RuntimeMsg.get(-1519L, null);
        Thread t = show(msg);
        JDialog d = dialog();
        assertEquals("Exit", d.getTitle());
        assertNotNull(find(d, AbstractButton.class, MessageReplyType.REPLY_YES.toString()));
        final AbstractButton no = (AbstractButton) find(d, AbstractButton.class, MessageReplyType.REPLY_NO.toString());
        // The click runs on the event thread and closes the dialog, which lets interact set the
        // reply and return before join.
        onEdt(new Runnable() { public void run() { no.doClick(); } });
        t.join();
        assertEquals(MessageReplyType.REPLY_NO, msg.getReply());
    }

    @Test(timeout = 20000)
    public void aStringMessageAsksForInput() throws Throwable {
        Message msg = new Message(0, null, MessageType.MSGTYPE_QQ);
        // REPLSET_STRING gives the dialog a text field. With no title set on the message, the
        // dialog shows the application's title.
        msg.setValidReplies(ReplySetType.REPLSET_STRING);
        msg.setMessageText("Name?");
        Thread t = show(msg);
        final JDialog d = dialog();
        assertEquals("Test application", d.getTitle());
        onEdt(new Runnable() {
            public void run() {
                ((JTextField) find(d, JTextField.class, null)).setText("Ola");
                ((AbstractButton) find(d, AbstractButton.class, MessageReplyType.REPLY_OK.toString())).doClick();
            }
        });
        t.join();
        assertEquals("Ola", msg.getReplString());
    }

    @Test(timeout = 20000)
    public void aFileMessageWithoutTitleOpensAFileChooser() throws Throwable {
        Message msg = new Message(0, null, MessageType.MSGTYPE_QQ);
        // A file reply set with no title opens a file chooser whose approve button reads Save.
        // Approving the chooser stores REPLY_OK and the chosen absolute path as the reply string.
        msg.setValidReplies(ReplySetType.REPLSET_FILE);
        Thread t = show(msg);
        final JFileChooser chooser = (JFileChooser) find(dialog(), JFileChooser.class, null);
        assertEquals("Save", chooser.getApproveButtonText());
        final File file = new File("report.txt").getAbsoluteFile();
        onEdt(new Runnable() {
            public void run() { chooser.setSelectedFile(file); chooser.approveSelection(); }
        });
        t.join();
        assertEquals(MessageReplyType.REPLY_OK, msg.getReply());
        assertEquals(file.toString(), msg.getReplString());
    }

    @Test(timeout = 20000)
    public void aStatusMessageShowsItsTextOnTheStatusBar() throws Throwable {
        Message msg = new Message(0, null, MessageType.MSGTYPE_STATUS);
        msg.setMessageText("Saved");
        // Called on the test thread itself: a status message opens no dialog, so interact returns
        // at once with REPLY_NONE.
        interactor.interact(msg);
        assertEquals(MessageReplyType.REPLY_NONE, msg.getReply());
        assertNotNull(find(app.statusBar, JLabel.class, "Saved"));
        // The label stays on the status bar until removeMessage is called with the same text.
        app.statusBar.removeMessage("Saved");
        assertNull(find(app.statusBar, JLabel.class, "Saved"));
    }
}
