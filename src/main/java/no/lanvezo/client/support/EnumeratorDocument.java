package no.lanvezo.client.support;

import javax.swing.text.BadLocationException;

import no.lanvezo.domain.GenovaEnums;

/**
 * Document for enumerator fields (datatype 10). The value is the enumerator's int value as an
 * Integer; the text is its name, as the GenovaEnums of the application gives it.
 */
public class EnumeratorDocument extends GenovaDocument {

    private GenovaEnums enums;
    private Class enumClass;

    public EnumeratorDocument(int datatype, String inputFormat, String outputFormat, int maxLength,
        GenovaEnums enums, Class enumClass) {
        super(datatype, inputFormat, outputFormat, maxLength);
        this.enums = enums;
        this.enumClass = enumClass;
    }

    /**
     * Maps an enumerator name to its Integer value; an Integer is passed through. An empty or
     * unknown name gives null.
     */
    public Object toValue(Object nameOrValue) {
        if (!(nameOrValue instanceof String))
            return nameOrValue;
        String name = (String) nameOrValue;
        if (name.length() == 0)
            return null;
        int value = enums.toValue(enumClass.getName(), name);
        return value == GenovaEnums.NO_VALUE ? null : new Integer(value);
    }

    /**
     * Shows the enumerator's name; null clears the text.
     */
    public void setValue(Object value) {
        super.setValue(value);
        String text = value != null ? enums.toName(enumClass.getName(), ((Integer) value).intValue()) : "";
        try {
            replace(0, getLength(), text, null);
        }
        catch (BadLocationException ble) {
        }
    }

    /**
     * In input mode the typed name is mapped to its value.
     */
    public Object getValue() {
        if (!getInputMode())
            return super.getValue();
        try {
            return toValue(getText(0, getLength()));
        }
        catch (BadLocationException ble) {
            return super.getValue();
        }
    }
}
