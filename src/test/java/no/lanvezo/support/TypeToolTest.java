/*
 * Tests TypeTool. Text is assigned to an object's attributes and copied to another object twice:
 * once through bean getters and setters (the Method variants) and once through public fields. Item
 * offers both access paths for five attribute types: Numeric, Date, String, int and a
 * GenovaEnumerator. The file also covers date conversion, signed comparisons and string helpers,
 * and checks that any attribute TypeTool cannot reach is reported as -1509.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;

import no.lanvezo.exception.GenovaClientFrameworkException;

import org.junit.Test;

/**
 * S6: TypeTool conversions, reflective copy and assignment, comparisons and string helpers.
 */
public class TypeToolTest {

    /**
     * Attribute names, walked in step with the text arrays in the assignment tests.
     */
    private static final String[] FIELDS = { "price", "day", "name", "count", "colour" };

    /** A domain object with public fields and bean accessors. */
    public static class Item {
        public Numeric price;
        public Date day;
        public String name;
        public int count;
        public GenovaEnumeratorTest.Colour colour;
        public Numeric getPrice() { return price; }
        public void setPrice(Numeric p) { price = p; }
        public Date getDay() { return day; }
        public void setDay(Date d) { day = d; }
        public String getName() { return name; }
        public void setName(String n) { name = n; }
        public int getCount() { return count; }
        public void setCount(int c) { count = c; }
        public GenovaEnumeratorTest.Colour getColour() { return colour; }
        public void setColour(GenovaEnumeratorTest.Colour c) { colour = c; }
    }

    /** An enumerator that cannot be created without an argument. */
    public static class Fixed extends GenovaEnumerator {
        /**
         * Only an int constructor exists; the last test expects safeCopy of such an object to fail
         * with -1509.
         */
        public Fixed(int v) { currentValue = v; }
    }

    @Test
    public void textAssignedThroughSettersIsCopiedAndShown() {
        Item a = new Item();
        String[] texts = { "12.345", "01.12.2000", "x", "7", "2" };
        // Each text is parsed to its attribute's type: "12.345" to a Numeric, "01.12.2000" to a
        // Date, "7" to an int, and "2" to the Colour key GREEN.
        for (int i = 0; i < FIELDS.length; i++) TypeTool.reflectAssignMethod(a, FIELDS[i], texts[i]);
        Item b = new Item();
        for (int i = 0; i < FIELDS.length; i++) TypeTool.reflectCopyMethod(a, FIELDS[i], b);
        // The copy gives b its own Numeric rather than a's.
        assertNotSame(a.getPrice(), b.getPrice());
        // 12.345 at scale two shows as 12.35.
        assertEquals("12.35", TypeTool.convertToString(b.getPrice()));
        assertEquals("01.12.2000", TypeTool.convertToString(b.getDay()));
        assertEquals("x", b.getName());
        assertEquals(7, b.getCount());
        assertEquals("GREEN", b.getColour().currentAsName());
        // The simple class name, without the package.
        assertEquals("Numeric", TypeTool.getAttributeClassNameMethod(b, "price"));

        // Through setters, empty text clears the Numeric to null and the int to 0.
        TypeTool.reflectAssignMethod(b, "price", "");
        TypeTool.reflectAssignMethod(b, "count", "");
        assertNull(b.getPrice());
        assertEquals(0, b.getCount());
    }

    @Test
    public void textAssignedToPublicFieldsIsCopied() {
        Item a = new Item();
        String[] texts = { "3.5", "02.01.2001", "y", "4", "1" };
        for (int i = 0; i < FIELDS.length; i++) TypeTool.reflectAssign(a, FIELDS[i], texts[i]);
        Item b = new Item();
        for (int i = 0; i < FIELDS.length; i++) TypeTool.reflectCopy(a, FIELDS[i], b);
        assertEquals("3.50", b.price.toString());
        // The copied Date is a new object as well.
        assertNotSame(a.day, b.day);
        assertEquals("02.01.2001", TypeTool.convertToString(b.day));
        assertEquals("y", b.name);
        assertEquals(4, b.count);
        assertEquals(1, b.colour.currentValue);
        assertEquals("Date", TypeTool.getAttributeClassName(b, "day"));

        // Through public fields, empty text gives a zero Numeric and leaves the int at 4, unlike
        // the setter path.
        TypeTool.reflectAssign(b, "price", "");
        TypeTool.reflectAssign(b, "count", "");
        assertEquals("0.00", b.price.toString());
        assertEquals(4, b.count);
    }

    @Test
    public void datePartsAreJoinedInTheInputFormat() throws ParseException {
        // convert joins day, month and year strings in the input format and parses the result.
        assertEquals(TypeTool.parse("01.12.2000"), TypeTool.convert("01", "12", "2000", null));
        // The two-digit year 05 expands to 2005.
        assertEquals("03.04.2005", TypeTool.convertToString(TypeTool.convertToDate("03.04.05")));
        // Empty text gives null.
        assertNull(TypeTool.convertToDate(""));
    }

    @Test
    public void comparisonsGiveTheSign() {
        assertEquals(1, TypeTool.compareTo(0.5, 0.0));
        assertEquals(-1, TypeTool.compareTo(0.0f, 0.5f));
        // 2^32 against 0 checks that longs are compared in full, not cut down to an int.
        assertEquals(1, TypeTool.compareTo(4294967296L, 0L));
        assertEquals(-1, TypeTool.compareTo(0L, 4294967296L));
        // Subtracting 1 from MIN_VALUE would overflow; the result must still be -1.
        assertEquals(-1, TypeTool.compareTo(Integer.MIN_VALUE, 1));
        assertEquals(0, TypeTool.compareTo(2.5, 2.5));
        // true sorts before false.
        assertEquals(-1, TypeTool.compareTo(true, false));
        // null sorts before any string, and "B" after "a", so case is ignored.
        assertTrue(TypeTool.compareTo(null, "a") < 0);
        assertTrue(TypeTool.compareTo("B", "a") > 0);
    }

    @Test
    public void stringHelpers() {
        // With true, every non-overlapping match is replaced left to right, so "aaa" gives "ba";
        // with false only the first is, so "a.b.c" gives "a/b.c".
        assertEquals("ba", TypeTool.replace("aaa", "aa", "b", true));
        assertEquals("a/b.c", TypeTool.replace("a.b.c", ".", "/", false));
        // 42 padded with zeroes to a width of 5.
        assertEquals("00042", TypeTool.leadingZeroes(42, 5));
        assertEquals("abc", TypeTool.stripEnd("abc  "));
        assertEquals("setName", TypeTool.asBeanSetter("name"));
        assertEquals("c", TypeTool.quickIndex(new String[] { "a", "b", "c" }, false).get("a"));
    }

    @Test
    public void inaccessibleFieldIsReportedByTypeTool() {
        final Item a = new Item();
        final Item b = new Item();
        Runnable[] calls = {
            new Runnable() { public void run() { TypeTool.reflectCopyMethod(a, "none", b); } },
            new Runnable() { public void run() { TypeTool.reflectCopy(a, "none", b); } },
            new Runnable() { public void run() { TypeTool.reflectAssignMethod(a, "none", "1"); } },
            new Runnable() { public void run() { TypeTool.reflectAssign(a, "none", "1"); } },
            new Runnable() { public void run() { TypeTool.getAttributeClassNameMethod(a, "none"); } },
            new Runnable() { public void run() { TypeTool.getAttributeClassName(a, "none"); } },
            new Runnable() { public void run() { TypeTool.isEnumeratorMethod(a, "none"); } },
            new Runnable() { public void run() { TypeTool.safeCopy(new Fixed(1)); } },
        };
        // Each call either names the absent attribute "none" or copies an object that cannot be
        // recreated. Every call must throw -1509 with a message that starts with TypeTool's class
        // name.
        for (int i = 0; i < calls.length; i++) {
            try {
                calls[i].run();
                fail("call " + i);
            } catch (GenovaClientFrameworkException e) {
                assertEquals(-1509L, e.getErrMsg().getMsgNo());
                String text = e.getErrMsg().getMessageText();
                assertTrue(i + ": " + text, text.startsWith("class no.lanvezo.support.TypeTool: "));
            }
        }
    }
}
