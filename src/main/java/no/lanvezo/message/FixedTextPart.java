/*
 * Outputs a constant piece of a message text, ignoring the arguments and the single-line flag.
 * MessageText(String) stores the whole text as one such part, so substitution just reproduces it.
 */
package no.lanvezo.message;

class FixedTextPart implements ITextPart {
    
    /**
     * Final, so a shallow clone shares the same string.
     */
    private final String text;

    // ------------------------------------------------------------------------

    public FixedTextPart(String txt) {
        text = txt;
    }

    // ------------------------------------------------------------------------

    public void appendPart(StringBuffer sb, boolean singleLine, Object[] args) {
        // A null buffer is skipped rather than failing.
        if (sb == null) {
            return;
        }
        sb.append(this.toString());
    }

    // ------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // ------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // A null text yields "" here, so appendPart adds nothing instead of the word "null".
        if (text == null) {
            return "";
        }
        return text;
    }
    
    // ------------------------------------------------------------------------

}
