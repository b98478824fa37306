package no.lanvezo.client.component;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

import no.lanvezo.client.event.GenovaValueChangedEvent;
import no.lanvezo.client.event.GenovaValueChangedListener;
import no.lanvezo.client.event.GenovaValueState;
import no.lanvezo.client.support.EnumeratorDocument;
import no.lanvezo.client.support.GenovaDocument;
import no.lanvezo.client.support.GenovaFieldValue;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

/**
 * <code>GenovaTextField</code> is a Genova implementation of a <code>
 * JTextField</code>
 */
public class GenovaTextField extends JTextField implements GenovaValueState,
    GenovaFieldValue
{
    Object oldVal;
    private Object initialVal;
    private boolean editable = true;
    private boolean enabled = true;
    private boolean bugFix;
    int outputJustification = LEFT;
    int inputJustification = LEFT;
    boolean selectAllOnFocus = false;

/**
 * Constructs a new empty text field.
 */
public GenovaTextField()
{
    this(null, null, 0);
}

/**
 * Constructs a new text field initialized with the specified text.
 *
 * @param text
 *
 * @see #setText
 */
public GenovaTextField(String text)
{
    this(null, text, 0);
}

/**
 * Constructs a new empty text field with the specified number of columns.
 *
 * @param columns
 *
 * @see #setColumns
 */
public GenovaTextField(int columns)
{
    this(null, null, columns);
}

/**
 * Constructs a new TextField initialized with the
 * specified text and columns. A default model is created,
 * which is a PlainDocument.
 *
 * @param text the text to be displayed, or null
 * @param columns the number of columns to use to
 *  calculate the preferred width.
 */
public GenovaTextField(String text, int columns)
{
    this(null, text, columns);
}

/**
 * Constructs a new TextField that uses the given text storage
 * model and the given number of columns.  This is the constructor
 * through which the other constructors feed.  If the document is null
 * a default model is created.
 *
 * @param doc the text storage to use; if this is null,
 *  a default will be provided by calling the
 *  <code>createDefaultModel</code> method
 * @param text the initial string to display, or null
 * @param columns the number of columns to use to
 *  calculate the preferred width >= 0
 */
public GenovaTextField(Document doc, String text, int columns)
{
    super(doc, text, columns);

    // Focus changes to or from a menu, the root pane or a toolbar button are ignored, so a toolbar
    // action runs mid-edit and the edit ends only when focus moves to another field.
    addFocusListener(new FocusAdapter() {
        int caretPosition;
        int selectionStart;
        int selectionEnd;

        public void focusGained(FocusEvent e)
        {
            if (getDocument() instanceof GenovaDocument) ((GenovaDocument) getDocument()).setInputMode(true);

            // Returning here keeps the oldVal taken on the earlier real focus gain, so the
            // following focusLost compares against the value from before the toolbar interruption.
            if (menuOrToolbar(e.getOppositeComponent()))
                return;

            oldVal = getValue();
            setHorizontalAlignment(inputJustification);

            if (selectAllOnFocus)
                selectAll();
        }

        public void focusLost(FocusEvent e)
        {
            if (menuOrToolbar(e.getOppositeComponent()))
                return;

            Object value = getValue();

            // The XOR is true when exactly one side is null; the second clause compares two
            // non-null values. For example, oldVal null and value "" fires an event, and null to
            // null does not.
            if ((oldVal != null) ^ (value != null) || (oldVal != null) &&
                !oldVal.equals(value))
            {
                fireGenovaValueChangedEvent(2000, oldVal, value);
            }

            if (getDocument() instanceof GenovaDocument) ((GenovaDocument) getDocument()).setInputMode(false);
            setHorizontalAlignment(outputJustification);
            // Moves the caret to the start so the beginning of the text shows after leaving.
            setCaretPosition(0);
        }

        private boolean menuOrToolbar(Component opposite)
        {
            return (opposite == null) || (opposite instanceof JRootPane) ||
                (opposite instanceof GenovaButton &&
                (((GenovaButton) opposite).isInToolbar()));
        }

        private void storeCaret()
        {
            caretPosition = getCaretPosition();
            selectionStart = getSelectionStart();
            selectionEnd = getSelectionEnd();
        }

        private void restoreCaret()
        {
            int currentTextLength = getText() != null ? getText().length() : 0;
            // Clamps the caret to the current text. For example, caret 10 with 4 characters gives
            // 4.
            setCaretPosition(Math.min(currentTextLength, caretPosition));
            setSelectionStart(selectionStart);
            setSelectionEnd(selectionEnd);
        }
    });

    //Invoking super.setEditable and super.setEnabled directly to set the initial state.
    super.setEditable(true);
    // Calling super bypasses the overrides, which read bugFix before it is set below.
    super.setEnabled(true);
    editable = true;
    enabled = true;

    String version = System.getProperty("java.vm.version");
    // Any version string containing "1.4", such as "1.4.2", turns on the editable/enabled coupling
    // in setEnabled.
    bugFix = version != null && version.indexOf("1.4") != -1;
}

/**
 * Resets the data state of the field to its
 * initial value.
 */
@Override
public void resetState()
{
    // The current value becomes both the isChanged baseline and the focus-change baseline.
    oldVal = getValue();
    initialVal = oldVal;
}

/**
 * Enables the component to accept input. Only when set to true
 * can the component accept input from the keyboard and mouse.
 * On 1.4 VMs the editable state is also updated to follow the
 * enabled state, unless the field has been made non-editable.
 * @param   enable   If true, the component accepts input. If false,
 *                   the component rejects input.
 * @see     java.awt.Component#isEnabled
 */
@Override
public void setEnabled(boolean enable)
{
    super.setEnabled(enable);
    this.enabled = enable;

    if (bugFix == false)
        return; //enable fix only for 1.4

    // Disabling always makes the field non-editable. Enabling restores editing only if setEditable
    // last left it editable.
    if (enable == false || this.editable)
        super.setEditable(enable);
}

/**
 * Sets the specified boolean to indicate whether or not this TextComponent should be
 * editable, and reapplies the current enabled state.
 */
@Override public void setEditable(boolean editable)
{
    this.editable = editable;
    super.setEditable(editable);
    // Reapplying the enabled state keeps a disabled field non-editable on 1.4 VMs, even right
    // after setEditable(true).
    setEnabled(this.enabled);
}

public void addValueChangedListener(GenovaValueChangedListener listener)
{
    vcListeners.add(GenovaValueChangedListener.class, listener);
}

protected void fireGenovaValueChangedEvent(int id, Object oldValue,
    Object newValue)
{
    // Guaranteed to return a non-null array
    Object[] listeners = vcListeners.getListenerList();
    GenovaValueChangedEvent e = null;

    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
        // The event is only built when at least one listener is registered.
        if (e == null)
            e = new GenovaValueChangedEvent(this, id, oldValue, newValue);

        if (listeners[i] == GenovaValueChangedListener.class)
        {
            // Only id 2000 reaches listeners; any other id is silently dropped.
            switch (e.getID())
            {
            case 2000:
                ((GenovaValueChangedListener) listeners[i + 1]).valueChanged(e);

                break;

            default:
            }
        }
    }
}

/**
 * Returns true if the data state of the field
 * has been modified.
 */
@Override
public boolean isChanged()
{
    // Compares against initialVal, not oldVal. A null initial and current value counts as
    // unchanged.
    if (initialVal == null && getValue() == null)
        return false;

    if ((initialVal == null) ^ (getValue() == null))
        return true;

    return !getValue().equals(initialVal);
}

/**
 * Displays the data value in the field.
 */
@Override
public void display(Object value)
{
    // If we're dealing with an EnumeratorDocument
    // see if we need to convert value to a string
    Document doc = getDocument();

    if (doc instanceof EnumeratorDocument && value instanceof String)
    {
        EnumeratorDocument enumDoc = (EnumeratorDocument) doc;
        value = enumDoc.toValue((String) value);
    }

    setValue(value);
}

/**
 * Sets the text of this component to the specified text.
 * If the text is null or empty, has the effect of simply deleting the old text.
 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
 */
@Override
public void setText(String s)
{
    Document doc = getDocument();

    // In an enumerator document, text goes through toValue and setValue instead of being inserted
    // as typed.
    if (doc instanceof EnumeratorDocument)
    {
        EnumeratorDocument enumDoc = (EnumeratorDocument) doc;
        setValue(enumDoc.toValue(s));
    }
    else
        super.setText(s);
}

/**
 * Obtains the initial value.
 */
@Override
public Object getInitialValue()
{
    return initialVal;
}

/**
 * Sets the initial value. The value can be
 * a string for enumerator fields.
 */
@Override
public void setInitialValue(Object value)
{
    // If we're dealing with an EnumeratorDocument
    // see if we need to convert value to a string
    Document doc = getDocument();

    // Enumerator fields accept a String or an Integer and store the converted value.
    if (doc instanceof EnumeratorDocument &&
        (value instanceof String || value instanceof Integer))
    {
        EnumeratorDocument enumDoc = (EnumeratorDocument) doc;
        value = enumDoc.toValue(value);
    }

    initialVal = value;
    // oldVal is reset too, so the next focusLost compares against the new initial value.
    oldVal = initialVal;
}

public void setInputJustification(int justification)
{
    inputJustification = justification;
}

public void setOutputJustification(int justification)
{
    outputJustification = justification;
}

/**
 * Sets the value in the text field.
 */
public void setValue(Object value)
{
    Document doc = getDocument();

    if (doc instanceof GenovaDocument)
    {
        GenovaDocument gDoc = (GenovaDocument) doc;
        gDoc.setValue(value);
    }
    else
    {
        String text = value == null ? null : value.toString();
        setText(text);
    }
}

/**
 * Obtains the value from the field.
 */
@Override
public Object getValue()
{
    Object value = null;
    Document doc = getDocument();

    // With a plain document the value is the text itself, so change detection compares strings.
    if (doc instanceof GenovaDocument)
    {
        GenovaDocument gDoc = (GenovaDocument) doc;
        value = gDoc.getValue();
    }
    else
    {
        value = getText();
    }

    return value;
}

public String format()
{
    // Returns an empty string when the document is not a GenovaDocument.
    String str = "";
    Document doc = getDocument();

    if (doc instanceof GenovaDocument)
    {
        GenovaDocument gDoc = (GenovaDocument) doc;
        str = gDoc.format();
    }

    return str;
}

public Object parse(String formattedString)
{
    // Returns null when the document is not a GenovaDocument.
    Object o = null;
    Document doc = getDocument();

    if (doc instanceof GenovaDocument)
    {
        GenovaDocument gDoc = (GenovaDocument) doc;

        // A ParseException is logged and rethrown unchecked, carrying the class, component name
        // and input.
        try
        {
            o = gDoc.parse(formattedString);
        }
        catch (ParseException e)
        {
            //Parse exception when parsing string input!
            Object[] args = { getClass(), getName(), formattedString };
            Message msg = RuntimeMsg.get(-1514L, args);
            RuntimeLogger.log(msg);
            throw new GenovaClientFrameworkException(msg);
        }
    }

    return o;
}

/**
 * A null literal argument resolves to the String overload, not this one.
 */
public Object parse(Object o)
{
    return o;
}

public boolean isSelectAllOnFocus()
{
    return selectAllOnFocus;
}

public void setSelectAllOnFocus(boolean selectAllOnFocus)
{
    this.selectAllOnFocus = selectAllOnFocus;
}

protected EventListenerList vcListeners = new EventListenerList();
}
