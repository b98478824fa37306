/*
 * Checks how exceptions of the GenovaBaseException family hold a Message. The catalog text becomes
 * getMessage, and the cause is stored both on the exception and on the message. hasNested digs
 * through wrapping exceptions. When no message is given, the message text comes from the given
 * text or else from the cause's own message.
 */
package no.lanvezo.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeMsg;

import org.junit.Test;

/**
 * GenovaBaseException and its subclasses carry a Message.
 */
public class GenovaExceptionTest {

    @Test
    public void exceptionCarriesItsMessageAndCause() {
        Message msg = RuntimeMsg.get(-1001L, new Object[] { "k" });
        IllegalStateException cause = new IllegalStateException("boom");
        GenovaBaseException e = new GenovaDataAccessException(cause, msg);
        assertSame(msg, e.getErrMsg());
        assertEquals("The property k is not defined.", e.getMessage());
        assertSame(cause, e.getCause());
        assertSame(cause, msg.getException());
        // hasNested follows the cause chain, here two RuntimeException wrappers deep, and returns
        // the GenovaBaseException it reaches. A chain with none gives null.
        assertSame(e, GenovaBaseException.hasNested(new RuntimeException(new RuntimeException(e))));
        assertNull(GenovaBaseException.hasNested(cause));
    }

    @Test
    public void textOrCauseBecomesTheMessage() {
        IllegalStateException cause = new IllegalStateException("boom");
        GenovaBaseException fromCause = new GenovaServiceException(cause);
        // With only a cause given, the cause's own message boom becomes the message text.
        assertEquals("boom", fromCause.getErrMsg().getMessageText());
        assertSame(cause, fromCause.getErrMsg().getException());
        GenovaBaseException fromText = new GenovaClientException("text", cause);
        assertEquals("text", fromText.getErrMsg().getMessageText());
        assertSame(cause, fromText.getErrMsg().getException());
        assertEquals("plain", new GenovaClientFrameworkException("plain").getErrMsg().getMessageText());
    }
}
