package no.lanvezo.client.support;

import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs each test on the event dispatch thread, as Swing expects of field and table work.
 */
public class OnEdt implements TestRule {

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
