/*
 * Tests Numeric, a decimal with a fixed number of fraction digits, two unless a scale is given,
 * rounded half up on input and after each operation.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/**
 * S4: Numeric, a fixed-scale decimal.
 */
public class NumericTest {

    @Test
    public void arithmeticKeepsTheScale() {
        Numeric n = new Numeric("10.005");
        // 10.005 rounds up to 10.01 at scale two.
        assertEquals("10.01", n.toString());
        n.add(new Numeric(5));
        n.multiplyPercent(200);
        // (10.01 + 5) × 200% = 30.02.
        assertEquals("30.02", n.toString());
        n.divide(3);
        n.subtract(10);
        // 30.02 / 3 = 10.0067, which rounds to 10.01; subtracting 10 leaves 0.01.
        assertEquals("0.01", n.toString());
        Numeric third = new Numeric(1);
        third.divide(3);
        assertEquals("0.33", third.toString());
    }

    @Test
    public void roundingScaleAndComparison() {
        Numeric n = new Numeric("12.40");
        // roundFives goes to the nearest multiple of five, so 12.40 gives 10.00.
        n.roundFives();
        assertEquals("10.00", n.toString());
        n = new Numeric("2.50");
        n.round();
        assertEquals("3.00", n.toString());
        // Scale three keeps 12.345, and getAsInt100 drops the last digit, giving 1234 hundredths.
        assertEquals(1234, new Numeric("12.345", 3).getAsInt100());

        Numeric one = new Numeric("1", 1);
        // Scale counts for equality but not for comparison; 1.50 and 1.5 at the default scale are
        // equal and hash alike.
        assertFalse(one.equals(new Numeric(1)));
        assertEquals(0, one.compareTo(new Numeric(1)));
        assertTrue(new HashSet(Collections.singleton(new Numeric("1.50"))).contains(new Numeric("1.5")));

        Numeric s = new Numeric(0L, 3);
        s.setValue("1.23456");
        assertEquals("1.235", s.toString());
        assertEquals("1.235", s.makeCopy().toString());
    }
}
