/*
 * Checks that MessageSpring reaches the message service both to look up a numbered message with
 * arguments and to log a message.
 */
package no.lanvezo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageRuntimeTest.Recorder;
import no.lanvezo.message.RuntimeAdmin;

import org.junit.Test;

/**
 * MessageSpring forwards to the messageService bean of GenovaService.xml.
 */
public class MessageSpringTest {

    @Test
    public void forwardsToTheMessageService() {
        MessageSpring spring = new MessageSpring();
        assertEquals("The property k is not defined.", spring.getMessage(-1001L, new Object[] { "k" }).getMessageText());
        // The logger list is copied before it is swapped for a single Recorder. The finally block
        // can then put the original loggers back, even when the assertion fails.
        List loggers = new ArrayList(RuntimeAdmin.getLoggers());
        Recorder recorder = new Recorder();
        RuntimeAdmin.setLoggers(new ArrayList(Arrays.asList(new Object[] { recorder })));
        try {
            Message msg = new Message("logged");
            spring.logMessage(msg);
            assertSame(msg, recorder.logged.get(0));
        } finally {
            RuntimeAdmin.setLoggers(loggers);
        }
    }
}
