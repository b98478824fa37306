/*
 * Checks StartDialog.instantiateDialog. It finds a controller by name in the TestApplication and
 * shows its window, either an internal frame on the desktop or a GenovaDialogBox. It then hands
 * start data to the callee through the callee's GenovaWorker, and ReturnToDialog carries results
 * back to the caller. Swing setup goes through onEdt, while instantiateDialog is called from the
 * test thread; the last test expects a GenovaClientException when it is called on the event
 * dispatch thread.
 */
package no.lanvezo.client.support;

import static no.lanvezo.client.support.OnEdt.onEdt;
import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JTextField;

import no.lanvezo.client.component.GenovaDialogBox;
import no.lanvezo.exception.GenovaClientException;
import no.lanvezo.testsupport.TestApplication;
import no.lanvezo.testsupport.TestController;

import org.junit.After;
import org.junit.Test;

public class StartDialogTest {

    /**
     * A new application for each test; tearDown disposes its window.
     */
    private final TestApplication app = new TestApplication();

    @After
    public void tearDown() {
        app.window.dispose();
    }

    @Test(timeout = 20000)
    public void instantiateDialogOpensAnInternalFrameAndHandsResultsBack() throws Throwable {
        final TestController callee = app.controller("Customer");
        TestController caller = new TestController("Order");
        app.dialogs.put("Customer", callee);
        // The frame gets content and is added to the desktop, and the window is shown, all before
        // the dialog is started.
        onEdt(new Runnable() {
            public void run() {
                callee.frame.getContentPane().add(new JTextField(10));
                app.desktop.add(callee.frame);
                app.window.setVisible(true);
            }
        });
        ReturnToDialog back = new ReturnToDialog();
        back.setCaller(caller);
        StartDialog start = new StartDialog();
        start.setInputData("42");

        assertTrue(start.instantiateDialog(app, "Customer", back));
        // Start data reaches the callee on its worker, so the test waits for that queue before
        // checking.
        GenovaWorker.getWorker(callee).waitOnQueue();
        assertTrue(callee.frame.isVisible() && callee.frame.isSelected());
        assertSame(back, callee.startData);
        assertEquals("42", ((StartDialog) callee.startParameters).getInputData());
        // The callee received the ReturnToDialog as start data and the StartDialog with input "42"
        // as parameters, and the ReturnToDialog now knows its callee.
        assertSame(callee, back.getCallee());

        back.setReturnData("customer 7");
        back.returnToCaller();
        // returnToCaller delivers the return object to the caller.
        assertEquals("customer 7", ((ReturnToDialog) caller.returned).getReturnData());
        // An unregistered name gives false.
        assertFalse(start.instantiateDialog(app, "Unknown", null));
    }

    @Test(timeout = 20000)
    public void instantiateDialogShowsAJDialogAndWaitsUntilItIsActive() throws Throwable {
        final GenovaDialogBox box = new GenovaDialogBox(app.window);
        final TestController callee = new TestController("Search") {
            // Returning the dialog box as its window sends instantiateDialog down the JDialog
            // path.
            public Container getWindow() { return box; }
        };
        onEdt(new Runnable() {
            public void run() {
                box.getContentPane().add(callee.frame);
                box.setSize(300, 200);
            }
        });
        app.dialogs.put("Search", callee);
        try {
            assertTrue(new StartDialog().instantiateDialog(app, "Search", null));
            // The box is already visible and active when the call returns, so instantiateDialog
            // waits for that.
            assertTrue(box.isVisible() && box.isActive());
            assertTrue(callee.frame.isVisible());
            GenovaWorker.getWorker(callee).waitOnQueue();
            assertTrue(callee.startParameters instanceof StartDialog);
        } finally {
            box.dispose();
        }
    }

    @Test(timeout = 20000, expected = GenovaClientException.class)
    public void instantiateDialogRefusesTheEventThread() throws Throwable {
        onEdt(new Runnable() {
            public void run() {
                // On the event dispatch thread this throws GenovaClientException, which onEdt
                // rethrows to satisfy expected.
                new StartDialog().instantiateDialog(app, "Customer", null);
            }
        });
    }
}
