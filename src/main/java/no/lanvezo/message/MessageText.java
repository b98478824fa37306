/*
 * Holds a raw message pattern under a numeric id and expands it into text. On the first
 * substitute() call, StdParser splits the raw text into ITextPart pieces, and the pieces are kept
 * for later calls. Each part then appends its share of the output, given the arguments, and the
 * result is cached in expanded for toString(). Equality and hashing use only the id.
 */
package no.lanvezo.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** 
 * A <code>MessageText</code> corresponds to the content of an message-entry
 * and the associated translation-text, 
 * which is parsed from the unformated source into several parts.
 */
public class MessageText implements Serializable, Cloneable {

    private static final int INITCAP = 4;
    
    /**
     * A boxed Long, so equals and hashCode can compare ids through Object methods.
     */
    private final Object id;
    private String raw;
    /**
     * Final and never null; it stays empty until parsing or appendParsed fills it.
     */
    private final List parsed = new ArrayList( INITCAP);
    private String expanded = "";

    // ------------------------------------------------------------------------
    
    /**
     * creates an empty text.
     */
    public MessageText() {
        // Every text built this way has id 0, so all of them are equal to each other.
        this(0L, "");
    }
    
    /**
     * creates a text from a raw-text-pattern, which is parsed on first substitution.
     * @param numericId of the messageText in a message-resources.
     * @param pRawText
     */
    public MessageText(long numericId, String pRawText) {
        // A null pattern becomes "", so raw, and toString() before any substitution, never return
        // null.
        String rawText = (pRawText == null ? "" : pRawText);
        this.id = new Long(numericId);
        this.raw = rawText;
        this.expanded = rawText;
    }

    // ------------------------------------------------------------------------

    public MessageText(String text) {
        this(0L, text);
        // The part list starts with one fixed part, so substitute() skips the parser and outputs
        // this text unchanged; a null text prints as "".
        parsed.add(new FixedTextPart(text));
    }

    // ------------------------------------------------------------------------
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the parsed list with the original.
        return super.clone();
    }
    
    // ------------------------------------------------------------------------
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return getId().hashCode();
    }
    
    // ------------------------------------------------------------------------
    
    /**
     * based on the id assigned, to satisfy the "equal because refer the same entity" criterion
     */
    public boolean equals( Object that) {
        if ( that == null) {
            return false;
        }
        if ( that == this) {
            return true;
        }
        if ( ! that.getClass().equals( this.getClass())) {
            return false;
        }
        // Texts with the same id are equal even if their raw patterns differ.
        return this.getId().equals( ((MessageText)that).getId());
    }

    // ------------------------------------------------------------------------

    void setRaw(String pRaw) {
        // Parts already in the list are kept, so once parsing has happened, substitute() keeps
        // using the old parts rather than the new raw text.
        this.raw = pRaw;
        this.expanded = pRaw;
    }
    
    // ------------------------------------------------------------------------
    
    String getRaw() {
        return raw;
    }

    // ------------------------------------------------------------------------
    
    void appendParsed(ITextPart part) {
        if (part != null) {
            parsed.add(part);
        }
    }

    // ------------------------------------------------------------------------
    
    List getParsed() {
        // Read-only view; only appendParsed and the parser add parts.
        return Collections.unmodifiableList(parsed);
    }
    
    // ------------------------------------------------------------------------
    
    public Object getId() {
        return id;
    }
    
    // ------------------------------------------------------------------------
    
    public String substitute( boolean singleLine, Object[] args) {
        // Cleared first, so expanded is only ever the result of a finished substitution.
        this.expanded = "";
        if ( parsed == null) {
            if ( raw == null) {
                return "";
            }
            this.expanded = raw;
            return this.expanded;
        }
        // Parses lazily, on the first call only; if the parser adds no parts, parsing is tried
        // again on the next call.
        if ( parsed.isEmpty()) {
            StdParser.parse( raw, parsed);
        }
        StringBuffer sb = new StringBuffer(80);
        for( Iterator it = parsed.iterator(); it.hasNext();) {
            ITextPart elem = (ITextPart)it.next();
            // Parts append in list order and receive args and singleLine unchanged; a fixed part
            // ignores both.
            elem.appendPart(sb, singleLine, args);
        }
        // Cached so toString() returns the latest expansion without substituting again.
        this.expanded = sb.toString();
        return this.expanded;
    }

    // ------------------------------------------------------------------------

    public String toString() {
        // Before any substitution this is the raw pattern.
        return expanded;
    }

    // ------------------------------------------------------------------------
    
}// MessageText
