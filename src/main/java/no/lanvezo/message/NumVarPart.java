package no.lanvezo.message;

/**
 * Parts that need variable replacement.
 *
 * Class created when a var part is defined on format:
 * &lt;varno; prefix; suffix; defaultval&gt; and the first field is numeric.
 */
class NumVarPart implements ITextPart {

	private final int varNo;
	private final String defVal;
	private final String prefix;
	private final String suffix;

	public NumVarPart(int pVarNo, final String pPfx, final String pSfx, final String pDfl) {
		// varNo is 1-based because appendPart reads args[varNo - 1]. Zero or a negative number is
		// rejected here so that index can never be negative.
		if (pVarNo <= 0) {
			throw new IllegalArgumentException("NumVarPart.varNo");
		}
		varNo = pVarNo;

		if (pDfl == null) {
			defVal = "";
		} else {
			defVal = pDfl;
		}

		if (pPfx == null) {
			prefix = "";
		} else {
			prefix = pPfx;
		}

		if (pSfx == null) {
			suffix = "";
		} else {
			suffix = pSfx;
		}
	}

	/**
	 * Append this part to the given buffer.
	 * Uses the argument numbered varNo (1-based), with prefix and suffix, or the default value if it is missing or empty.
	 *
	 * @param sb StringBuffer to append to.
	 * @param singleLine If true, \n in prefix, suffix and default value becomes a space, else a line separator.
	 * @param args Object[] Actual values to put into correct position markers.
	 */
	public void appendPart(final StringBuffer sb, final boolean singleLine, final Object[] args) {
		String lfRepl = singleLine ? " " : System.getProperty("line.separator");
		// As a regex this matches the two characters backslash and n written in the text, not a
		// real newline character.
		String LF_REGEXP = "\\\\n";	// Use escaping ...
		int varIndex = varNo - 1;

		// If args is null or too short, or the argument is null, the default is used and prefix
		// and suffix are left out. For example, <2;(;);none> with {"a","b"} gives "(b)", and with
		// {"a"} gives "none".
		if ((args != null) && (varIndex < args.length) && (args[varIndex] != null)) {
			String contrib = "" + args[varIndex];
			// An argument whose text is empty also falls back to the default.
			if ("".equals(contrib)) {
				sb.append(defVal.replaceAll(LF_REGEXP, lfRepl));
			} else {
				sb.append(prefix.replaceAll(LF_REGEXP, lfRepl));
				sb.append(contrib);
				sb.append(suffix.replaceAll(LF_REGEXP, lfRepl));
			}
		} else {
			sb.append(defVal.replaceAll(LF_REGEXP, lfRepl));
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
		StringBuffer sb = new StringBuffer("NumVar ");
		sb.append(varNo);
		if (!"".equals(prefix)) {
			sb.append(" pfx=");
			sb.append(prefix);
		}
		if (!"".equals(suffix)) {
			sb.append(" sfx=");
			sb.append(suffix);
		}
		if (!"".equals(defVal)) {
			sb.append(" def=");
			sb.append(defVal);
		}
		return sb.toString();
	}

}
