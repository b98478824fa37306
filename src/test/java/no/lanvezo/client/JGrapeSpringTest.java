/*
 * Tests that JGrapeSpring passes a find call through to the service and how it reports a failing
 * remote call. SvcDb.reset seeds the objects the service can find, and SvcDb.selection builds the
 * request; the "remote" selection carries the throwable the call fails with.
 */
package no.lanvezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.MessageType;
import no.lanvezo.message.ReplySetType;
import no.lanvezo.testdomain.Customer;
import no.lanvezo.testdomain.SvcDb;

import org.junit.Test;
import org.springframework.remoting.RemoteAccessException;

/**
 * W12: JGrapeSpring forwards to the jgrapeService bean of GenovaService.xml (JGrapeLocal) and turns
 * a RemoteAccessException into a GenovaClientFrameworkException with a QWarn message.
 */
public class JGrapeSpringTest {
    /**
     * One instance serves all calls of a test; JUnit 4 builds a new test object for each test
     * method, so nothing carries from one test to the next.
     */
    private final JGrapeSpring spring = new JGrapeSpring();

    @Test
    public void forwardsToTheJgrapeServiceBean() {
        Customer ann = new Customer("Ann", "Oslo");
        SvcDb.reset(new Object[] { ann });
        // The probe is a Customer with only the name set. The check compares ids, so it holds
        // whether or not the reply is the same object that was seeded.
        Customer found = (Customer) spring.find(SvcDb.selection("customer", "customer", new Customer("Ann", null)), SvcDb.context());
        assertEquals(ann.getId(), found.getId());
    }

    /**
     * Runs a find that must fail, checks that the message is a QWarn with only an OK reply, and
     * returns the exception. fail() throws an AssertionError, which the catch does not take, so
     * the final return is there only for the compiler.
     */
    private GenovaClientFrameworkException failRemote(Throwable cause) {
        try {
            spring.find(SvcDb.selection("remote", "remote", cause), SvcDb.context());
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(MessageType.MSGTYPE_QWARN, e.getErrMsg().getMsgType());
            assertEquals(ReplySetType.REPLSET_OK, e.getErrMsg().getValidReplies());
            return e;
        }
        return null;
    }

    @Test
    public void remoteAccessFailureBecomesClientFrameworkException() {
        IllegalStateException cause = new IllegalStateException("Server down");
        GenovaClientFrameworkException e = failRemote(cause);
        // A cause that is not an Error comes through unchanged, and its message becomes the
        // message text.
        assertSame(cause, e.getCause());
        assertEquals("Server down", e.getErrMsg().getMessageText());

        // A cause that is an Error is not unwrapped.
        e = failRemote(new AssertionError("broken"));
        assertTrue(e.getCause() instanceof RemoteAccessException);
    }
}
