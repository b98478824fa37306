package no.lanvezo.support;

import java.io.Serializable;

/**
 * Only the four constants below can exist, since the constructor is private. equals and hashCode
 * use the name, so a deserialized copy equals its constant even though == fails.
 */
public final class EFindMethod implements Serializable {
	protected final String name;
	private EFindMethod(String name) {this.name=name;}

	public String name() { return name; }

	public boolean equals(Object other) { // You should define equals whenever you define
	                                      // enumeration behavior other than simply using the values
	                                      // represented by the singletons.
	    if (other == null) return false;
	    if (this == other)return true;
	    if (!(other instanceof EFindMethod)) return false;
	    EFindMethod that = (EFindMethod) other;
	    return this.name.equals(that.name);
	}

	public int hashCode() { return name.hashCode(); }

  public static final EFindMethod DEFAULT  = new EFindMethod ("default");
  public static final EFindMethod QUERY   = new EFindMethod ("query");
  public static final EFindMethod EXAMPLE = new EFindMethod ("example");
  public static final EFindMethod CRITERIA = new EFindMethod ("criteria");
}
