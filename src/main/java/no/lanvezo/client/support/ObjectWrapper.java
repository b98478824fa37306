/*
 * Public mutable holder of one value plus row state flags; the two-argument constructor sets only
 * value and deleted.
 */
package no.lanvezo.client.support;

public class ObjectWrapper
{
	public Object value;
	public boolean deleted;
	public boolean selected;
	public boolean isnew;
	public boolean ischanged;
	public boolean isheader;
	public boolean isediting;
	public boolean isfocused;
	
	public ObjectWrapper()
	{
	}
	
	public ObjectWrapper(Object aValue, boolean isDeleted)
	{
		value = aValue;
		deleted = isDeleted;
	}
}
