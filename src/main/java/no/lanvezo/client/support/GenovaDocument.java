/*
 * Plain text document that also holds a typed value and the datatype, input and output formats and
 * maximum length chosen for a field. In this base form, format shows the value's toString, or an
 * empty string for null, and parse returns the text unchanged. The field metadata is only stored.
 * setInputMode works through getValue and setValue, so overrides of those two run on every mode
 * switch.
 */
package no.lanvezo.client.support;

import java.text.ParseException;

import javax.swing.text.PlainDocument;

public class GenovaDocument extends PlainDocument implements GenovaFieldValue {

    private Object value;
    private int datatype;
    private String inputFormat;
    private String outputFormat;
    /**
     * Stored only; nothing in this class limits insertion by it.
     */
    private int maxLength;
    private boolean inputMode = false;

    public GenovaDocument(int datatype, String inputFormat, String outputFormat, int maxLength) {
        this.datatype = datatype;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
        this.maxLength = maxLength;
    }

    /**
     * Leaves datatype and maxLength at 0 and both formats null.
     */
    public GenovaDocument() {
    }

    //--------------------------------------------------------------------------
    /**
     * Returns the datatype.
     * @return int
     */
    public int getDatatype() {
        return datatype;
    }

    public String getInputFormat() {
        return this.inputFormat;
    }

    public void setInputFormat(String aInputFormat) {
        this.inputFormat = aInputFormat;
    }
    
    public String getOutputFormat() {
        return this.outputFormat;
    }

    public void setOutputFormat(String aOutputFormat) {
        this.outputFormat = aOutputFormat;
    }
    
    public int getMaxLength() {
        return this.maxLength;
    }

    public void setMaxLength(int aMaxLength) {
        this.maxLength = aMaxLength;
    }
    
    //--------------------------------------------------------------------------

    /**
     * Returns the inputMode.
     * @return boolean
     */
    public boolean getInputMode() {
        return inputMode;
    }

    /**
     * Sets the inputMode.
     * @param aInputMode The inputMode to set
     */
    public void setInputMode(boolean aInputMode) {
        // Only a real change of mode does anything. The value read under the old mode is written
        // back after the flag flips, so it is stored again under the new mode.
        if (aInputMode != inputMode) {
            this.value = this.getValue();
            inputMode = aInputMode;
            this.setValue(this.value);
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Sets the value.
     * @param value The value to set
     */
    public void setValue(Object value) {
        this.value = value;
    }

    //--------------------------------------------------------------------------
    /**
     * Returns the value.
     * @return Object
     */
    public Object getValue() {
        return value;
    }

    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see no.lanvezo.client.support.GenovaFieldValue#format()
     */
    public String format() {
        String result = "";
        Object value = getValue();
        if (value != null)
            result = value.toString();
        return result;
    }

    //--------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see no.lanvezo.client.support.GenovaFieldValue#parse(java.lang.String)
     */
    public Object parse(String text) throws ParseException {
        return text;
    }
    
    /**
     * Unlike format, this gives null rather than an empty string when there is no value.
     */
    public String getOutputText() {
        return this.getValue() != null ? this.getValue().toString() : null;
    }

    //--------------------------------------------------------------------------

}
