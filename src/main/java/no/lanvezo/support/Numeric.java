/*
 * Wraps a BigDecimal as a mutable fixed-point number whose scale is fixed when it is built, two
 * decimals unless a scale is passed. The arithmetic and setValue calls then keep that scale,
 * rounding half up back to it. Arithmetic methods change this object in place, and the long
 * overloads first wrap the operand in a two-decimal Numeric.
 */
package no.lanvezo.support;

import java.io.Serializable;
import java.math.BigDecimal;

@SuppressWarnings({"serial"})
public class Numeric implements Serializable, Comparable
{
	private static final int defaultScale = 2;
    private BigDecimal value = BigDecimal.valueOf(0, defaultScale);

    public Numeric(){}// do nothing (already set to 0);

    public Numeric(Numeric n)
    {
        // Rescales to two decimals whatever the source's scale, so 1.2345 becomes 1.23; makeCopy
        // keeps the source scale instead.
        value = n.getValue().setScale(defaultScale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(long l)
    {
        value = new BigDecimal(String.valueOf(l)).setScale(defaultScale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(String s)
    {
        value = new BigDecimal(s).setScale(defaultScale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(BigDecimal d)
    {
        value = d.setScale(defaultScale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(Numeric n, int scale)
    {
        value = n.getValue().setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(long l, int scale)
    {
        value = new BigDecimal(String.valueOf(l)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(String s, int scale)
    {
        value = new BigDecimal(s).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public Numeric(BigDecimal d, int scale)
    {
        value = d.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void add(Numeric n)
    {
        int scale = value.scale();
        // The result takes this object's scale, not the operand's: 1.00 plus 0.005 gives 1.005,
        // rounded to 1.01.
        value = value.add(n.getValue()).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void add(long l)
    {
        add(new Numeric(l));
    }

    public void subtract(Numeric n)
    {
        int scale = value.scale();
        value = value.subtract(n.getValue()).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void subtract(long l)
    {
        subtract(new Numeric(l));
    }

    public void multiply(Numeric n)
    {
        int scale = value.scale();
        value = value.multiply(n.getValue()).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void multiply(long l)
    {
        multiply(new Numeric(l));
    }

    public void multiplyPercent(int i)
    {
        int scale = value.scale();
        // Turns a whole percent into a factor: 15 becomes 0.15, so 200.00 becomes 30.00.
        BigDecimal tmp = BigDecimal.valueOf(i).movePointLeft(2);
        value = value.multiply(tmp).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void divide(Numeric n)
    {
        // The quotient is rounded to this scale, so 10.00 divided by 3 gives 3.33; a zero divisor
        // throws ArithmeticException.
        value = value.divide(n.getValue(), value.scale(), BigDecimal.ROUND_HALF_UP);
    }

    public void divide(long l)
    {
        divide(new Numeric(l));
    }

    public void round()
    {
        int scale = value.scale();
        // Rounds to a whole number, then pads back with zeros, so 2.50 becomes 3.00; the second
        // setScale only widens back and so needs no rounding mode.
        value = value.setScale(0, BigDecimal.ROUND_HALF_UP).setScale(scale);
    }

    public void roundFives()
    {
        int scale = value.scale();
        // Rounds to the nearest multiple of five: 12.40 / 5 = 2.48 becomes 2, giving 10.00, while
        // 12.50 gives 15.00.
        value = value.divide(BigDecimal.valueOf(5), 0, BigDecimal.ROUND_HALF_UP);
        value = value.multiply(BigDecimal.valueOf(5)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void roundTens()
    {
        int scale = value.scale();
        value = value.divide(BigDecimal.valueOf(10), 0, BigDecimal.ROUND_HALF_UP);
        value = value.multiply(BigDecimal.valueOf(10)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public long getLongValue()
    {
        return value.longValue();
    }

    public int getIntValue()
    {
        return value.intValue();
    }

    public int getAsInt100()
    {
        // Shifts two places before truncating, so 12.34 gives 1234 and 1.2345 gives 123.
        return (( value.movePointRight(2)).intValue());
    }

    public double getDoubleValue()
    {
        return value.doubleValue();
    }

    public String toString()
    {
        return value.toString();
    }

    public String toStringWithoutDecimalPoint()
    {
        // The digits depend on the scale: 12.34 gives 1234, while 12.340 gives 12340.
        return value.unscaledValue().toString();
    }

    public Numeric makeCopy(){
    	return new Numeric(this, value.scale());
    }
    
    public void setValue(BigDecimal value)
    {
        int scale = this.value.scale();
        // Keeps the current scale, so setting 1.005 on a two-decimal value stores 1.01.
        this.value = value.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public void setValue(String s)
    {
        setValue(new BigDecimal(s));
    }

    public BigDecimal getValue()
    {
        return value;
    }

    public int compareTo(long l)
    {
        return value.compareTo(BigDecimal.valueOf(l));
    }

    public int compareTo(Object ob)
    {
    	if(!(ob instanceof Numeric)){
    		return 0;
    	}
        return value.compareTo(((Numeric) ob).getValue());
    }

    public boolean equals(Numeric n)
    {
        // BigDecimal equality counts scale, so 1.0 and 1.00 are unequal here even though compareTo
        // returns 0; hashCode follows the same rule.
        return n.getValue().equals(value);
    }

    public boolean equals(BigDecimal d)
    {
        return value.equals(d);
    }

    public boolean equals(Object ob)
    {
        return ob instanceof Numeric && equals((Numeric) ob);
    }

    public int hashCode()
    {
        return value.hashCode();
    }

	public static int getDefaultScale() {
		return defaultScale;
	}

    public void negate() {
        value = value.negate();
    }
}
