/*
 * Captures System.out while two DBExceptions are built, because constructing one prints its text.
 * The first is built with the flag true and prints code, text and connection details. The second
 * is built with false and must add nothing to the output.
 */
package no.lanvezo.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * M9 (DBException part): the logged text carries the connection details.
 */
public class DBExceptionTest {

    @Test
    public void logNamesHostDatabaseAndUser() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The real stream is put back in finally, so a throwing constructor cannot leave the rest
        // of the run writing into the buffer.
        System.setOut(new PrintStream(buf, true));
        DBException e;
        try {
            e = new DBException(7, "down", 1, true, GeneralException.ERROR, null, "h1", "db1", "u1");
            new DBException(8, "quiet", 1, false, GeneralException.ERROR, null, "h2", "db2", "u2");
        } finally {
            System.setOut(out);
        }
        String text = buf.toString();
        assertTrue(text, text.startsWith("Database exception - error - CODE:7:down"));
        assertTrue(text, text.indexOf("Host:h1 DBName:db1 Username:u1") > 0);
        // The first and last positions coincide only if the heading appears once, which shows the
        // second exception printed nothing.
        assertEquals(text.indexOf("Database exception"), text.lastIndexOf("Database exception"));
        assertTrue(e.exceptionLogged());
    }
}
