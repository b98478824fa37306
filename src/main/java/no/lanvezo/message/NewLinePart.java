package no.lanvezo.message;

/**
 * A part that stands for a "\n" in a message's fixed text: a line separator, or a blank when the
 * text is wanted on a single line. Args are ignored.
 */
class NewLinePart implements ITextPart {

    // ------------------------------------------------------------------------

    public void appendPart(StringBuffer sb, boolean singleLine, Object[] args) {
        if (sb == null) {
            return;
        }
        sb.append(singleLine ? " " : System.getProperty("line.separator"));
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
        return "NewLine";
    }

    // ------------------------------------------------------------------------

}
