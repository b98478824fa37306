/*
 * Tests the runtime message machinery piece by piece: catalog lookup through RuntimeMsg, the
 * variable-part syntax of MessageText, log4j levels chosen by message type, and the interactor set
 * in RuntimeAdmin. It also covers the provider and logger lists, reply sets, Message.copy and
 * addMessage, and SimpleMetric. Tests that change the global RuntimeAdmin or log4j state save it
 * first and restore it in finally, so the order in which tests run does not matter.
 */
package no.lanvezo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.lanvezo.message.interaction.IMsgInteractor;
import no.lanvezo.message.log.IMsgLogger;
import no.lanvezo.message.metric.SimpleMetric;
import no.lanvezo.message.provider.IMsgProvider;
import no.lanvezo.support.RuntimeMessageHandler;
import no.lanvezo.testsupport.AnsweringInteractor;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * Message creation, text parts, logging, interaction, administration and metrics.
 */
public class MessageRuntimeTest {

    /** A logger that records what it is given. */
    public static class Recorder implements IMsgLogger {
        /**
         * Public and static so that MessageHandlerTest can install it as a logger and inspect, in
         * order, what reached it.
         */
        public final List logged = new ArrayList();
        public void log(Message msg) { logged.add(msg); }
    }

    @Test
    public void unknownNumberGivesEmptyTextAndMissingArgumentItsDefault() {
        // An unknown number still yields a Message with its number set, an empty text and type
        // NONE.
        Message msg = RuntimeMsg.get(-9999L, new Object[] { "x" });
        assertEquals("", msg.getMessageText());
        assertEquals(-9999L, msg.getMsgNo());
        assertSame(MessageType.MSGTYPE_NONE, msg.getMsgType());
        assertTrue(RuntimeMsg.get(-1309L, null).getMessageText().startsWith("The record has been"));
    }

    @Test
    public void variablePartsTakePrefixSuffixOrDefault() {
        // Worked on this template: <2;(;);none> puts argument 2 between ( and ), or none when that
        // argument is missing. <<> gives a literal <, <a;b> comes out as a;b without its brackets,
        // and <> is kept as it stands.
        MessageText text = new MessageText(3L, "<2;(;);none>|<<>|<a;b>|<>");
        assertEquals("(b)|<|a;b|<>", text.substitute(true, new Object[] { "a", "b" }));
        assertEquals("none|<|a;b|<>", text.substitute(true, new Object[] { "a" }));
        // An empty string counts as a missing argument, so the default none appears as well.
        assertEquals("none|<|a;b|<>", text.substitute(true, new Object[] { "a", "" }));
    }

    @Test
    public void loggerLogsAtTheLevelOfTheType() {
        final List events = new ArrayList();
        AppenderSkeleton appender = new AppenderSkeleton() {
            // Records level and message as one string, so each event can be checked by its level
            // prefix.
            protected void append(LoggingEvent e) { events.add(e.getLevel() + " " + e.getMessage()); }
            public void close() { }
            public boolean requiresLayout() { return false; }
        };
        Logger log4j = Logger.getLogger(RuntimeLogger.getDefaultLoggerName());
        Level level = log4j.getLevel();
        // DEBUG lets every event through regardless of the logger's configured level. The old
        // level is put back in finally.
        log4j.setLevel(Level.DEBUG);
        log4j.addAppender(appender);
        try {
            Message warn = RuntimeMsg.get(-1001L, new Object[] { "k" });
            RuntimeLogger.log(warn);
            // Five messages are logged but only four events arrive, in order WARN, DEBUG, INFO and
            // ERROR. So type NONE produces no event, and QQ is logged at ERROR.
            MessageType[] types = { MessageType.MSGTYPE_DEBUG, MessageType.MSGTYPE_INFO,
                MessageType.MSGTYPE_NONE, MessageType.MSGTYPE_QQ };
            for (int i = 0; i < types.length; i++) {
                RuntimeLogger.log(new Message(0, null, types[i]));
            }
            assertEquals(4, events.size());
            // The event message is the Message's toString, which ends with the catalog text.
            assertEquals("WARN " + warn, events.get(0));
            assertTrue(((String) events.get(0)).endsWith("The property k is not defined."));
            assertTrue(((String) events.get(1)).startsWith("DEBUG"));
            assertTrue(((String) events.get(2)).startsWith("INFO"));
            assertTrue(((String) events.get(3)).startsWith("ERROR"));
        } finally {
            log4j.removeAppender(appender);
            log4j.setLevel(level);
        }
    }

    @Test
    public void interactorGivesTheReplyBack() {
        IMsgInteractor old = RuntimeAdmin.getInteractor();
        Message msg = RuntimeMsg.get(-1519L, null);
        AnsweringInteractor answer = new AnsweringInteractor(MessageReplyType.REPLY_NO, "");
        RuntimeAdmin.setInteractor(answer);
        try {
            // interact hands the message to the installed interactor, which writes REPLY_NO into
            // it and records the message it was given.
            RuntimeInteractor.interact(msg, null);
            assertSame(MessageReplyType.REPLY_NO, msg.getReply());
            assertSame(msg, answer.messages.get(0));
        } finally {
            RuntimeAdmin.setInteractor(old);
        }
    }

    @Test
    public void adminAddsReplacesAndClearsProvidersAndLoggers() {
        List providers = new ArrayList(RuntimeAdmin.getProviders());
        List loggers = new ArrayList(RuntimeAdmin.getLoggers());
        IMsgProvider seven = new IMsgProvider() {
            // This provider sets a text only for number 7. It returns false only for -1001, and
            // false ends the chain of providers.
            public boolean getMessage(Message msg, long no, Object[] args) {
                if (no == 7) {
                    msg.setMessageText("seven " + args[0]);
                }
                return no != -1001;
            }
        };
        try {
            RuntimeAdmin.addProvider(seven);
            assertEquals("seven x", RuntimeMsg.get(7L, new Object[] { "x" }).getMessageText());
            // a provider answering false stops the providers after it
            RuntimeAdmin.setProviders(new ArrayList(Arrays.asList(new Object[] { seven, providers.get(0) })));
            // seven comes first and returns false for -1001, so the catalog provider behind it is
            // never asked and the text stays empty. For -1101, seven returns true and the catalog
            // fills in the text.
            assertEquals("", RuntimeMsg.get(-1001L, null).getMessageText());
            assertEquals("The file f was not found.", RuntimeMsg.get(-1101L, new Object[] { "f" }).getMessageText());
            // With every provider cleared, no number gets a text.
            RuntimeAdmin.getMessageAdmin().getMsgAdmin().clearProviders();
            assertEquals("", RuntimeMsg.get(-1101L, null).getMessageText());

            Recorder first = new Recorder();
            Recorder second = new Recorder();
            RuntimeAdmin.setLoggers(new ArrayList(Arrays.asList(new Object[] { first })));
            Message one = new Message("one");
            RuntimeLogger.log(one);
            RuntimeAdmin.addLogger(second);
            Message two = new Message("two");
            RuntimeLogger.log(two);
            // After clearLoggers, three reaches no logger. first got one and two, while second got
            // only two because it was added after one was logged.
            RuntimeAdmin.clearLoggers();
            RuntimeLogger.log(new Message("three"));
            assertEquals(Arrays.asList(new Object[] { one, two }), first.logged);
            assertEquals(Arrays.asList(new Object[] { two }), second.logged);
        } finally {
            RuntimeAdmin.setProviders(providers);
            RuntimeAdmin.setLoggers(loggers);
        }
    }

    @Test
    public void replySetsHoldTheCatalogLabels() {
        assertEquals("[Abort, Retry, Ignore]",
            Arrays.asList(ReplySetType.fromString("AbortRetryIgnore").toReplySet()).toString());
        assertEquals("[Yes, No, Cancel]", Arrays.asList(ReplySetType.fromInt(4).toReplySet()).toString());
        assertEquals("[OK, Info]", Arrays.asList(ReplySetType.REPLSET_OKINFO.toReplySet()).toString());
        assertEquals("[OK, Cancel]", Arrays.asList(ReplySetType.REPLSET_STRING.toReplySet()).toString());
        assertEquals("Unknown", MessageReplyType.REPLY_NONE.toString());
        assertSame(MessageType.MSGTYPE_QQ, MessageType.fromString("QQ"));
        // fromInt(-1) gives REPLY_NO, so reply numbers can be negative.
        assertSame(MessageReplyType.REPLY_NO, MessageReplyType.fromInt(-1));
    }

    @Test
    public void copyFillsOnlyWhatIsUnsetAndAddMessageAppendsIt() {
        Message that = RuntimeMsg.get(-1101L, new Object[] { "f" });
        that.setLogLevel(CLogLevels.LOG_LOCAL);
        that.addDescription("d1");
        Message msg = new Message(0, null, MessageType.MSGTYPE_INFO);
        msg.setTitle("Mine");
        msg.setLogLevel(CLogLevels.LOG_INTERACTIVE);
        // copy fills only what msg has not set yet: the number, reply set and text come from that,
        // while the type INFO and the title Mine stay. Log levels are bit flags and are ORed
        // together rather than replaced.
        msg.copy(that);
        assertEquals(-1101L, msg.getMsgNo());
        assertSame(MessageType.MSGTYPE_INFO, msg.getMsgType());
        assertSame(ReplySetType.REPLSET_OK, msg.getValidReplies());
        assertEquals("Mine", msg.getTitle());
        assertEquals("The file f was not found.", msg.getMessageText());
        assertEquals(CLogLevels.LOG_INTERACTIVE | CLogLevels.LOG_LOCAL, msg.getLogLevel());
        // The toString format is the runtime id in brackets, then #number, the title in quotes, a
        // colon and the text.
        assertEquals("Msg[" + msg.getRuntimeId() + "] #-1101 'Mine': The file f was not found.", msg.toString());

        Message sum = new Message("sum");
        sum.setDescription(1, "x");
        // addMessage appends that's toString and then its own descriptions. Index 0 was never set,
        // so the joined description starts with an empty entry before x, giving ,x,<that>,d1.
        sum.addMessage(that);
        assertEquals(",x," + that + ",d1", sum.getDescription(","));
    }

    @Test
    public void metricCountsAndAverages() {
        // createTimer returns the metric through its interface. The cast shows that the default is
        // a SimpleMetric keyed by the given name.
        SimpleMetric metric = (SimpleMetric) RuntimeMessageHandler.createTimer("load");
        metric.add(4);
        metric.add(6);
        assertEquals("load", metric.getKey());
        assertEquals(2, metric.getCount());
        // Adding 4 and 6 gives count 2 and value 10, so the average is 10 / 2 = 5.0.
        assertEquals(10, metric.getValue());
        assertEquals(5.0, metric.avg(), 0.0);
        metric.clear();
        // After clear, count and value are 0 and the average is 0.0. A value of 3 with a count of
        // 0 makes avg return Double.MAX_VALUE rather than divide by zero.
        assertEquals(0.0, metric.avg(), 0.0);
        metric.setValue(3);
        assertEquals(Double.MAX_VALUE, metric.avg(), 0.0);
    }
}
