package no.lanvezo.client.support;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs each test on the event dispatch thread, as Swing expects of field and table work.
 */
public class OnEdt implements TestRule {

    /** Runs r on the event dispatch thread and waits; what r throws is thrown here. */
    public static void onEdt(Runnable r) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            public void evaluate() throws Throwable {
                final Throwable[] failure = new Throwable[1];
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        try {
                            base.evaluate();
                        }
                        catch (Throwable t) {
                            failure[0] = t;
                        }
                    }
                });
                if (failure[0] != null)
                    throw failure[0];
            }
        };
    }
}
