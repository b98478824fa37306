/*
 * Tests GenovaEnumerator subclasses, whose public static int fields are the named values. It
 * covers mapping names to keys and back, and what happens when a public static field is not an
 * int. Messages go to a Recorder that is added to the runtime logger before each test and removed
 * after it, so each test sees only its own messages.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageRuntimeTest.Recorder;
import no.lanvezo.message.RuntimeLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * S5: GenovaEnumerator, named int constants.
 */
public class GenovaEnumeratorTest {

    public static class Colour extends GenovaEnumerator {
        public static final int RED = 1;
        public static final int GREEN = 2;
    }

    /** Its first field cannot be read as an int. */
    public static class Labelled extends GenovaEnumerator {
        /**
         * A String constant the lookups cannot read as an int; each lookup that meets it logs
         * -1509 but carries on to the int constants.
         */
        public static final String LABEL = "colours";
        public static final int RED = 1;
        public static final int GREEN = 2;
    }

    /**
     * Collects every message passed to the runtime logger while a test runs.
     */
    private final Recorder capture = new Recorder();

    @Before
    public void listen() {
        RuntimeLogger.getRuntimeLogger().addLogger(capture);
    }

    @After
    public void stopListening() {
        // Removing the recorder keeps it from collecting messages from later tests.
        RuntimeLogger.getRuntimeLogger().getLoggers().remove(capture);
    }

    @Test
    public void namesAndKeysMapBothWays() {
        Colour c = new Colour();
        c.assignFromName("GREEN");
        assertEquals(2, c.currentValue);
        assertEquals("GREEN", c.currentAsName());
        assertEquals("RED", c.nameFromKey(1));
        assertEquals(1, c.keyFromName("RED"));
        // An unknown key gives null and logs nothing.
        assertNull(c.nameFromKey(9));
        assertTrue(capture.logged.isEmpty());
    }

    @Test
    public void unreadableFieldIsLoggedOnceAndNamesTheClass() {
        Labelled l = new Labelled();
        l.currentValue = 2;
        assertEquals("GREEN", l.currentAsName());
        assertEquals("RED", l.nameFromKey(1));
        // currentAsName and nameFromKey each log one -1509 for LABEL and still return the right
        // name.
        assertEquals(2, capture.logged.size());
        for (int i = 0; i < 2; i++) {
            Message msg = (Message) capture.logged.get(i);
            assertEquals(-1509L, msg.getMsgNo());
            assertTrue(msg.getMessageText(), msg.getMessageText().startsWith("class no.lanvezo.support.GenovaEnumerator: "));
            assertTrue(msg.getMessageText(), msg.getMessageText().indexOf("Labelled.LABEL of ") > 0);
        }
        // An unknown name returns -1 and logs a third message that names BLUE.
        assertEquals(-1, l.keyFromName("BLUE"));
        assertTrue(((Message) capture.logged.get(2)).getMessageText().startsWith("class no.lanvezo.support.GenovaEnumerator: BLUE of "));
    }

    @Test
    public void equalityNeedsTheSameClassComparisonOnlyTheValue() {
        Colour c = new Colour();
        Labelled l = new Labelled();
        c.currentValue = 2;
        l.currentValue = 2;
        // equals requires the same class, while compareTo looks only at currentValue.
        assertFalse(c.equals(l));
        assertEquals(0, c.compareTo(l));
        Colour d = new Colour();
        d.currentValue = 2;
        assertEquals(d, c);
        assertEquals(d.hashCode(), c.hashCode());
        assertTrue(new Colour().compareTo(c) < 0);
    }
}
