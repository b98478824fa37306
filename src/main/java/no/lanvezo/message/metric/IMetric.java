/*
 * Keyed metric contract with count, value and timer accessors; clone is redeclared so callers can
 * copy instances.
 */
package no.lanvezo.message.metric;

public interface IMetric extends Cloneable {

	void add(long value);

	void clear();

	Object clone() throws CloneNotSupportedException;

	String getKey();
	long getCount();
	long getTimer();
	IMetric stopTimer();
	long getValue();

	void setKey(String key);
	void setCount(long count);
	void setValue(long value);

}
