/*
 * Tests CustomDate. It covers the format strings chosen by numeric codes, the expansion of
 * shorthand input such as "5" or "5.2.06" to dd.MM.yyyy, and strict parsing that rejects
 * impossible dates.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import no.lanvezo.exception.GenovaClientFrameworkException;

import org.junit.Test;

/**
 * S3: CustomDate formats and the expansion of shorthand dates.
 */
public class CustomDateTest {

    @Test
    public void shorthandInputIsExpandedParsedAndFormatted() throws ParseException {
        assertEquals("dd.MM.yyyy HH:mm", CustomDate.getDatetimeInputFormat(13));
        assertEquals("HH:mm", CustomDate.getDatetimeOutputFormat(12));
        // "05.02.06" expands to 05.02.2006 at midnight. Format 13 shows it down to milliseconds,
        // and format 11 parses the date alone back to the same instant.
        Date d = CustomDate.parse(CustomDate.superDateFormat("05.02.06"));
        assertEquals("05.02.2006 00:00:00.000", CustomDate.formatInternal(13, d));
        assertEquals(d, CustomDate.parseInternal(11, "05.02.2006"));
    }

    @Test
    public void shortDatesLieAheadAndBadDatesAreRejected() throws ParseException {
        // Today at midnight, the earliest a day-only entry may resolve to.
        Calendar today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // A bare day number resolves to a date from today up to about a month ahead, never to a
        // past day.
        Date day = CustomDate.parse(CustomDate.superDateFormat("5"));
        assertFalse(day.before(today.getTime()));
        assertTrue(day.getTime() - today.getTimeInMillis() < 32L * 24 * 3600 * 1000);
        assertTrue(CustomDate.superDateFormat("5").startsWith("05."));

        String year = String.valueOf(today.get(Calendar.YEAR));
        assertEquals("05.02." + year, CustomDate.superDateFormat("05.02." + year.charAt(3)));
        // This year with its last digit advanced modulo 10, e.g. 2025 gives 2026; a single
        // trailing digit must expand to this year or to that one.
        String next = year.substring(0, 3) + (year.charAt(3) - '0' + 1) % 10;
        assertEquals("05.02." + next, CustomDate.superDateFormat("05.02." + next.charAt(3)));
        assertEquals("05.02." + next, CustomDate.superDateFormat("5.2." + next.charAt(3)));
        assertEquals("05.02." + year, CustomDate.superDateFormat("5.02." + year.substring(2)));
        assertEquals("05.02.2006", CustomDate.superDateFormat("5.2.06"));

        // parse answers null for 31 February, while parseInternal throws ParseException for the
        // same text.
        assertNull(CustomDate.parse("31.02.2006"));
        try {
            CustomDate.parseInternal(11, "31.02.2006");
            fail();
        } catch (ParseException e) {
            // not lenient
        }
        try {
            // Non-numeric parts are rejected with message -1515.
            CustomDate.superDateFormat("aa.bb.cc");
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1515L, e.getErrMsg().getMsgNo());
        }
    }
}
