/*
 * Runs the static RuntimeMessageHandler API with a Recorder logger installed before each test. The
 * old interactor and loggers are saved first and put back afterwards, so the global RuntimeAdmin
 * state does not leak into other tests. Logging, text lookup and exception creation are read back
 * from the recorder or from the result. Questions and prompts are answered by an
 * AnsweringInteractor set in RuntimeAdmin.
 */
package no.lanvezo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.MessageRuntimeTest.Recorder;
import no.lanvezo.message.interaction.IMsgInteractor;
import no.lanvezo.support.RuntimeMessageHandler;
import no.lanvezo.testsupport.AnsweringInteractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RuntimeMessageHandler with its default SimpleMessageHandler: log, getText, newException,
 * question and prompt.
 */
public class MessageHandlerTest {

    private IMsgInteractor oldInteractor;
    private List oldLoggers;
    private Recorder recorder = new Recorder();

    @Before
    public void install() {
        oldInteractor = RuntimeAdmin.getInteractor();
        // The old list is copied before it is replaced, so restore gets the old loggers back even
        // if the registered list is changed in place.
        oldLoggers = new ArrayList(RuntimeAdmin.getLoggers());
        RuntimeAdmin.setLoggers(new ArrayList(Arrays.asList(new Object[] { recorder })));
    }

    @After
    public void restore() {
        RuntimeAdmin.setInteractor(oldInteractor);
        RuntimeAdmin.setLoggers(oldLoggers);
    }

    @Test
    public void handlerLogsTextsThrowsAndAsks() {
        RuntimeException bad = new RuntimeException("bad");
        // The catalog text for -1001, with k filled in, is what gets logged, not the given text
        // unknown.
        RuntimeMessageHandler.log(-1001L, "unknown", bad, new Object[] { "k" });
        Message logged = (Message) recorder.logged.get(0);
        assertEquals("The property k is not defined.", logged.getMessageText());
        assertSame(bad, logged.getException());
        assertEquals("The file f was not found.", RuntimeMessageHandler.getText(-1101L, "x", new Object[] { "f" }));

        GenovaBaseException e = RuntimeMessageHandler.newException(-1101L, "x", bad, new Object[] { "f" });
        assertEquals(-1101L, e.getErrMsg().getMsgNo());
        assertEquals("The file f was not found.", e.getMessage());
        assertSame(bad, e.getCause());

        RuntimeAdmin.setInteractor(new AnsweringInteractor(MessageReplyType.REPLY_YES, "typed"));
        assertSame(MessageReplyType.REPLY_YES, RuntimeMessageHandler.question(-1519L, "Exit?", null));
        // prompt returns the string the interactor typed, not the default def.
        assertEquals("typed", RuntimeMessageHandler.prompt(-1519L, "Exit?", "def", null));
    }

    @Test
    public void exceptionsAreLoggedAndUnansweredPromptGivesDefault() {
        RuntimeMessageHandler.logException(new IllegalStateException("gone"));
        assertEquals("gone", ((Message) recorder.logged.get(0)).getMessageText());
        try {
            // cantHappen logs where and what joined together, then throws an AssertionError that
            // carries only where.
            RuntimeMessageHandler.cantHappen("where", "what");
            fail();
        } catch (AssertionError expected) {
            assertEquals("where", expected.getMessage());
        }
        assertEquals("wherewhat", ((Message) recorder.logged.get(1)).getMessageText());

        AnsweringInteractor none = new AnsweringInteractor(MessageReplyType.REPLY_NONE, "typed");
        RuntimeAdmin.setInteractor(none);
        // -9999 has no catalog entry, so the given text is shown. The answer REPLY_NONE makes
        // prompt return its default.
        assertEquals("def", RuntimeMessageHandler.prompt(-9999L, "Your name?", "def", null));
        assertEquals("Your name?", ((Message) none.messages.get(0)).getMessageText());
    }
}
