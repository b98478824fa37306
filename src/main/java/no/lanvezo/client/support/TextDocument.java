package no.lanvezo.client.support;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import no.lanvezo.support.GenovaConsts;

/**
 * Document for text fields (datatypes 6-8). Inserted text is converted to the document's
 * character case, and an insertion that would make the text longer than maxLength is dropped
 * whole. A maxLength of zero or less means no limit. The value is the text.
 */
public class TextDocument extends GenovaDocument {

    private int caseConvertion;

    public TextDocument(int datatype, String inputFormat, String outputFormat, int maxLength,
        int caseConvertion) {
        super(datatype, inputFormat, outputFormat, maxLength);
        this.caseConvertion = caseConvertion;
    }

    public void insertString(int offs, String text, AttributeSet attr) throws BadLocationException {
        if (text == null)
            return;
        if ((getMaxLength() > 0) && ((getLength() + text.length()) > getMaxLength()))
            // Rejecting changes which tries to exceed maxlength
            return;
        if (caseConvertion == GenovaConsts.CC_UPPER)
            text = text.toUpperCase();
        else if (caseConvertion == GenovaConsts.CC_LOWER)
            text = text.toLowerCase();
        super.insertString(offs, text, attr);
    }

    /**
     * Replaces the text with the value; null clears it.
     */
    public void setValue(Object value) {
        super.setValue(value);
        try {
            replace(0, getLength(), value != null ? value.toString() : null, null);
        }
        catch (BadLocationException ble) {
        }
    }

    /**
     * Returns the text, or null when the text is empty and no value was set.
     */
    public Object getValue() {
        String text = null;
        try {
            text = getText(0, getLength());
        }
        catch (BadLocationException ble) {
        }
        if ((text == null || text.length() == 0) && super.getValue() == null)
            return null;
        return text;
    }
}
