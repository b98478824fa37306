package no.lanvezo.message;

/**
 * Parts that need variable replacement.
 *
 * Class created when a var part is defined on format:
 * &lt;varno; prefix; suffix; defaultval&gt; and the first field is not numeric.
 */
class SpecialVarPart implements ITextPart {

	public static final String VAR_LT = "<";

	private final String partId;

	/**
	 * Null is kept as an empty id, which appends nothing.
	 */
	public SpecialVarPart(String pPartId) {
		if (pPartId == null) {
			partId = "";
		} else {
			partId = pPartId;
		}
	}

	/**
	 * Append this part to the given buffer.
	 *
	 * @param sb StringBuffer to append to.
	 * @param singleLine Not used by this part.
	 * @param args Not used by this part.
	 */
	public void appendPart(final StringBuffer sb, final boolean singleLine, final Object[] args) {
		// Both branches append partId unchanged. The text "<<>" parses to the id "<" and writes
		// one "<". A non-numeric part such as "<a;b>" prints "a;b", semicolons included.
		if (partId.equals(VAR_LT)) {
			// A var part containing just < prints a single <:
			sb.append("<");
		} else {
			// Otherwise the var text is printed as is:
			sb.append(partId);
		}
	}

	/**
	 * Obligatory clone method, Object clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Create quick debug String.
	 * this is really for debugging, not obligatory.
	 *
	 * @return String Quick &amp; dirty representation of this class.
	 */
	public String toString() {
		return partId;
	}

}
