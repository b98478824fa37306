package no.lanvezo.message;

import java.io.Serializable;

/**
 * A <code>ITextPart</code> represents a part of a text,
 * which was parsed from the unformated source.
 */
public interface ITextPart extends Serializable, Cloneable {

    /**
     * Appends this part's text to sb. args holds the message's positional values.
     */
    public void appendPart(StringBuffer sb, boolean singleLine, Object[] args);
    
}
