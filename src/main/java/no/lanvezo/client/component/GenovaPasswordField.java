package no.lanvezo.client.component;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JPasswordField;
import javax.swing.JRootPane;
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
 * A password field component that holds a value. If the field has a GenovaDocument,
 * the value is kept by the document, and a formatted string is available through
 * the method format.
 */
public class GenovaPasswordField
	extends JPasswordField
	implements GenovaValueState, GenovaFieldValue {

	Object oldVal;
	private Object initialVal;
	private boolean editable = true;
	private boolean enabled = true;
	/**
	 * Shadow copies of the editable and enabled flags let setEnabled re-apply editability after a
	 * disable/enable cycle.
	 */
	private boolean bugFix; // true on Java 1.4 VMs, enables the setEnabled/setEditable workaround
	// Horizontal justification
	int outputJustification = LEFT;
	int inputJustification = LEFT;
	boolean selectAllOnFocus = false;

	/* value changed listener list */
	protected EventListenerList vcListeners = new EventListenerList();

	/** Creates a <code>GenovaPasswordField</code> with no text. */
	public GenovaPasswordField() {
		this(null, null, 0);
	}

	/**
	 * Creates a new <code>GenovaPasswordField</code> initialized with the
	 * specified text.
	 *
	 * @param text  the text to be displayed, or <code>null</code>
	 */
	public GenovaPasswordField(String text) {
		this(null, text, 0);
	}

	/**
	 * Creates a new empty <code>GenovaPasswordField</code> with the specified
	 * number of columns.
	 * A default model is created, and the initial string is null.
	 *
	 * @param columns  the number of columns to use to calculate
	 *					the preferred width >= 0; if columns
	 *					is set to zero, the preferred width
	 *	 				will be whatever naturally results from
	 *					the component implementation
	 */
	public GenovaPasswordField(int columns) {
		this(null, null, columns);
	}

	/**
	 * Creates a new <code>GenovaPasswordField</code> initialized with the
	 * specified text and columns.  A default model is created.
	 *
	 * @param text  the text to be displayed, or <code>null</code>
	 * @param columns  the number of columns to use to calculate
	 *		the preferred width >= 0; if columns
	 *		is set to zero, the preferred width
	 *		will be whatever naturally results from
	 *		the component implementation
	 */
	public GenovaPasswordField(String text, int columns) {
		this(null, text, columns);
	}

	/**
	 * Creates a new <code>GenovaPasswordField</code> that uses the given text
	 * storage model and the given number of columns.
	 * This is the constructor through which the other constructors feed.
	 * If the document is <code>null</code>, a default model is created.
	 *
	 * @param doc the text storage to use; if this is <code>null</code>,
	 *		a default model is created
	 */
	public GenovaPasswordField(Document doc, String text, int columns) {
		// All constructors feed through here.
		super(doc, text, columns);

		addFocusListener(new java.awt.event.FocusAdapter() {
			int caretPosition;
			int selectionStart;
			int selectionEnd;

			// Input mode is switched on even for focus coming back from a menu or toolbar. The
			// baseline oldVal is only captured for a real focus transfer, so a menu action does
			// not reset it.
			public void focusGained(java.awt.event.FocusEvent e) {
				if (getDocument() instanceof GenovaDocument) ((GenovaDocument) getDocument()).setInputMode(true);
				// Ignore focus from menu or toolbar
				if (menuOrToolbar(e.getOppositeComponent())) {
					return;
				}
				// Remember old value, optionally select all
				oldVal = getValue();
				setHorizontalAlignment(inputJustification);
				if (selectAllOnFocus)
					selectAll();
			}
			// Returning early leaves input mode on and the baseline untouched, so editing
			// continues when focus comes back from a menu or toolbar.
			public void focusLost(java.awt.event.FocusEvent e) {
				// Ignore focus to menu or toolbar
				if (menuOrToolbar(e.getOppositeComponent())) {
					return;
				}
				Object value = getValue();
				// Fires when exactly one side is null, or both are non-null and unequal. For
				// example, null to "" fires, and "a" to "a" does not.
				if ((oldVal != null) ^ (value != null)
					|| oldVal != null && !oldVal.equals(value)) {
					// Listeners run before input mode is switched off, so they see the document
					// still in input mode.
					fireGenovaValueChangedEvent(
						2000,
						oldVal,
						value);
				}
				if (getDocument() instanceof GenovaDocument) ((GenovaDocument) getDocument()).setInputMode(false);
				setHorizontalAlignment(outputJustification);
				setCaretPosition(0);
			}
			// A null opposite component, as when focus leaves the window, counts as a menu or
			// toolbar.
			private boolean menuOrToolbar(Component opposite) {
				return opposite == null
					|| opposite instanceof JRootPane
					|| (opposite instanceof GenovaButton
						&& ((GenovaButton) opposite).isInToolbar());
			}
			private void storeCaret() {
				caretPosition = getCaretPosition();
				selectionStart = getSelectionStart();
				selectionEnd = getSelectionEnd();
			}
			private void restoreCaret() {
				int currentTextLength =
					getText() != null ? getText().length() : 0;
				setCaretPosition(Math.min(currentTextLength, caretPosition));
				setSelectionStart(selectionStart);
				setSelectionEnd(selectionEnd);
			}
		});

		// turn on 1.4 setEditable and setEnabled workarounds
		super.setEditable(true);
		super.setEnabled(true);
		editable = true;
		enabled = true;
		String version = System.getProperty("java.vm.version");
		// True whenever java.vm.version contains "1.4". Otherwise setEnabled and setEditable
		// behave exactly as in Swing.
		bugFix = version != null && version.indexOf("1.4") != -1;
	}

	/** Stores the current value as the initial value */
	public void resetState() {
		// The current value becomes both the baseline for the next focusLost and the reference for
		// isChanged.
		oldVal = getValue();
		initialVal = oldVal;
	}

	/**
	 * Workaround for setEnabled.
	 * Only active on Java 1.4 VMs.
	 */
	public void setEnabled(boolean enable) {
		// With bugFix, disabling also makes the field non-editable. Enabling restores editability
		// only if editable is set. For example, setEditable(false) then setEnabled(true) stays
		// non-editable.
		super.setEnabled(enable);
		enabled = enable;
		if (!bugFix)
			return;
		if (!enable || editable)
			super.setEditable(enable);
	}

	/**
	 * Workaround for setEditable.
	 * Only active on Java 1.4 VMs.
	 */
	public void setEditable(boolean editable) {
		// Re-applying setEnabled keeps a disabled field non-editable even right after
		// setEditable(true). The flag is remembered for re-enabling.
		this.editable = editable;
		super.setEditable(editable);
		setEnabled(enabled);
	}

	public void addValueChangedListener(GenovaValueChangedListener l) {
		vcListeners.add(GenovaValueChangedListener.class, l);

	}
	protected void fireGenovaValueChangedEvent(
		int id,
		Object oldObj,
		Object newObj) {
		// The array alternates listener class and listener, so the loop starts at length-2 and
		// steps by 2. One event object is created lazily and shared by all listeners.
		Object[] listeners = vcListeners.getListenerList();
		GenovaValueChangedEvent valueChangedEvent = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (valueChangedEvent == null) {
				valueChangedEvent =
					new GenovaValueChangedEvent(this, id, oldObj, newObj);
			}
			if (listeners[i] == GenovaValueChangedListener.class) {
				// Only id 2000 is delivered. Any other id reaches no listener.
				switch (valueChangedEvent.getID()) {
					case 2000 :
						((GenovaValueChangedListener) listeners[i + 1])
							.valueChanged(
							valueChangedEvent);
						break;
					default :
						break;
				}
			}
		}
	}

	/**
	 * Returns true if the field data differs from the initial value.
	 */
	public boolean isChanged() {
		// Null-safe comparison. For example, initial null with current "" counts as changed.
		if (initialVal == null && getValue() == null)
			return false;
		// Return true if exactly one of initialVal and currentVal is null
		if ((initialVal == null) ^ (getValue() == null))
			return true;
		return !getValue().equals(initialVal);
	}

	/** 
	 * Passes a value from dbBean to gui-component.
	 * GenovaPasswordField only masks information.
	 * If the field contains an EnumeratorDocument, a string value is
	 * first translated by the document.
	 */
	public void display(Object value) {
		// Only String values are translated by an EnumeratorDocument. Other types pass through
		// unchanged.
		Document doc = getDocument();
		if (doc instanceof EnumeratorDocument) {
			if (value instanceof String) {
				value = ((EnumeratorDocument) doc).toValue((String) value);
			}
		}
		setValue(value);
	}

	/** 
	 * Sets the string shown in the field. 
	 * With an EnumeratorDocument the string is translated and set as value.
	 * Violates the setText semantics, since it does not only affect the GUI
	 * component but also the value.
	 */
	public void setText(String s) {
		Document doc = getDocument();
		if (doc instanceof EnumeratorDocument) {
			setValue(((EnumeratorDocument) doc).toValue(s));
		} else {
			super.setText(s);
		}
	}

	/** Returns the initial value. */
	public Object getInitialValue() {
		return initialVal;
	}

	/**
	 * Sets the initial value.
	 */
	public void setInitialValue(Object value) {
		// Unlike display, both String and Integer values are translated here.
		Document doc = getDocument();
		if (doc instanceof EnumeratorDocument) {
			if (value instanceof String || value instanceof Integer) {
				value = ((EnumeratorDocument) doc).toValue(value);
			}
		}
		initialVal = value;
		// A focusLost without a preceding focusGained then compares against the new initial value.
		oldVal = initialVal; // also update current value
	}

	public void setInputJustification(int just) {
		inputJustification = just;
	}
	public void setOutputJustification(int just) {
		outputJustification = just;
	}

	// ----start typesafe documents------
	/** 
	 * Sets the value on the GenovaDocument if this field has one,
	 * otherwise sets the text.
	 */
	public void setValue(Object value) {
		Document doc = this.getDocument();
		if (doc instanceof GenovaDocument) {
			((GenovaDocument) doc).setValue(value);
		} else {
			setText(value == null ? null : value.toString());
		}
	}
	/** 
	 * Checks if this field has a GenovaDocument.
	 * If so, calls the document, otherwise returns the text.
	 */
	public Object getValue() {
		Object value = null;
		Document doc = this.getDocument();
		if (doc instanceof GenovaDocument) {
			GenovaDocument gDoc = (GenovaDocument) doc;
			value = gDoc.getValue();
		} else {
			value = getText();
		}
		return value;
	}
	/** 
	 * Returns the formatted string from the GenovaDocument,
	 * or an empty string if this field has none.
	 */
	public String format() {
		// Without a GenovaDocument the result is always "".
		String str = "";
		Document doc = this.getDocument();
		if (doc instanceof GenovaDocument) {
			GenovaDocument gDoc = (GenovaDocument) doc;
			str = gDoc.format();
		}
		return str;
	}

	/** Parses the string through the GenovaDocument if this field has one */
	public Object parse(String formattedString) {
		// Without a GenovaDocument this returns null. A ParseException is logged and rethrown
		// unchecked, carrying the class, the name and the input string.
		Object o = null;
		Document doc = this.getDocument();
		if (doc instanceof GenovaDocument) {
			GenovaDocument gDoc = (GenovaDocument) doc;
			try {
				o = gDoc.parse(formattedString);
			} catch (ParseException e) {
				Object[] args = { this.getClass(), this.getName(), formattedString };
				Message msg = RuntimeMsg.get(-1514L, args);
				RuntimeLogger.log(msg);
				throw new GenovaClientFrameworkException(msg);
			}
		}
		return o;
	}
	/** Does nothing, arg is already object */
	public Object parse(Object o) {
		return o;
	}

	public boolean isSelectAllOnFocus() {
		return selectAllOnFocus;
	}

	public void setSelectAllOnFocus(boolean selectAllOnFocus) {
		this.selectAllOnFocus = selectAllOnFocus;
	}
}
