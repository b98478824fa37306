package no.lanvezo.client.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.BadLocationException;

import no.lanvezo.support.CustomDate;
import no.lanvezo.support.GenovaConsts;

/**
 * Document for date and time fields (datatypes 11 date, 12 time, 13 timestamp). The value is a
 * java.util.Date, shown in inputFormat while editing and in outputFormat otherwise. A date typed
 * in short form, such as "5" or "05.02", is expanded with CustomDate.superDateFormat.
 */
public class DateDocument extends GenovaDocument {

    public DateDocument(int datatype, String inputFormat, String outputFormat, int maxLength) {
        super(datatype, inputFormat, outputFormat, maxLength);
    }

    /**
     * Shows the date in the format of the current mode; null shows "".
     */
    public void setValue(Object value) {
        super.setValue(value);
        String text = "";
        if (value != null)
            text = new SimpleDateFormat(getInputMode() ? getInputFormat() : getOutputFormat()).format(value);
        try {
            replace(0, getLength(), text, null);
        }
        catch (BadLocationException ble) {
        }
    }

    /**
     * In input mode the text is parsed. Empty text gives null, and unparsable text returns the
     * last set value.
     */
    public Object getValue() {
        Object result = super.getValue();
        if (getInputMode()) {
            String text = null;
            try {
                text = getText(0, getLength());
            }
            catch (BadLocationException ble) {
            }
            if (text == null || text.length() == 0)
                return null;
            try {
                result = parse(text);
            }
            catch (ParseException e) {
            }
        }
        return result;
    }

    public Object parse(String text) throws ParseException {
        if (text == null || text.length() == 0)
            return null;
        if (getDatatype() == GenovaConsts.DT_DATE) {
            try {
                text = CustomDate.superDateFormat(text);
            }
            catch (RuntimeException e) {
                // A short form that cannot be read
                throw new ParseException(text, 0);
            }
        }
        SimpleDateFormat formatter = new SimpleDateFormat(getInputFormat());
        formatter.setLenient(false);
        return formatter.parse(text);
    }

    public String getOutputText() {
        Object value = super.getValue();
        return value != null ? new SimpleDateFormat(getOutputFormat()).format(value) : null;
    }
}
