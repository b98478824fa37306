package no.lanvezo.client.component;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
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

public class GenovaTextArea
		extends JTextArea 
		implements GenovaValueState, GenovaFieldValue {	
	Object oldVal;
	private Object initialValue; 
	private boolean bugFix;
	private boolean editable = true ;
	private boolean enabled = true ;
	// Horizontal justification
	private float outputJustification = LEFT_ALIGNMENT;
	private float inputJustification = LEFT_ALIGNMENT;
	private boolean selectAllOnFocus = false; 
	
	// value changed listener list 
	protected EventListenerList vcListeners = new EventListenerList();

	public GenovaTextArea() {
		this(null, null, 0, 0);
	}

	public GenovaTextArea(int rows, int columns) {
		this(null, null, rows, columns);
	}

	public GenovaTextArea(String text) {
		this(null, text, 0, 0);
	}

	public GenovaTextArea(String text, int rows, int columns) {
		this(null, text, rows, columns);
	}

	public GenovaTextArea(Document doc) {
		this(doc, null, 0, 0);
	}

	public GenovaTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
		// The constructor text is the initial value, so isChanged compares against it until
		// resetState or setInitialValue.
		initialValue = text;
		setUpFocusTraversalKeys();

		addFocusListener(new java.awt.event.FocusAdapter() {
			// Input mode is switched on even for menu or toolbar focus. The baseline is captured
			// only for a real focus transfer.
			public void focusGained(java.awt.event.FocusEvent e) {
				if (getDocument() instanceof GenovaDocument) ((GenovaDocument)getDocument()).
							setInputMode(true);
				// Ignore focus from menu or toolbar
				if(menuOrToolbar(e.getOppositeComponent())) {
					return;
				}
				oldVal = getValue() ;
				if(isSelectAllOnFocus()) selectAll();
			}
			// An early return keeps input mode and the baseline. Otherwise a change fires before
			// input mode ends, and the caret returns to the start.
			public void focusLost(java.awt.event.FocusEvent e) {
				// Ignore focus to menu or toolbar
				if(menuOrToolbar(e.getOppositeComponent())) {
					return;
				}
				Object value = getValue() ;
				// Fires when exactly one side is null, or both are non-null and unequal.
				if((oldVal != null) ^ (value != null) || 
					oldVal!=null && !oldVal.equals(value)) {
					fireGenovaValueChangedEvent(2000, 
					oldVal,value);
				}
				if (getDocument() instanceof GenovaDocument) ((GenovaDocument)getDocument()).
							setInputMode(false);
				setCaretPosition(0);
			}
			private boolean menuOrToolbar(Component opposite) {
				return opposite == null 
					|| opposite instanceof JRootPane
					|| opposite instanceof GenovaButton 
							&& ((GenovaButton)opposite).isInToolbar();
			}
		});

		// JTextArea's constructor calls the overridden setEditable before the fields are set, so
		// the starting state is set here through super.
		super.setEditable(true);
		super.setEnabled(true);
		editable = true;
		enabled = true;
		String version = System.getProperty("java.vm.version");
		// True whenever java.vm.version contains "1.4". Only then do setEnabled and setEditable
		// apply the workaround.
		bugFix = version != null && version.indexOf("1.4") !=-1;
	}


	public void addValueChangedListener(GenovaValueChangedListener l) {
		vcListeners.add(GenovaValueChangedListener.class, l);
		
	}
	protected void fireGenovaValueChangedEvent(int id, Object oldObj, Object newObj) {
		Object[] listeners = vcListeners.getListenerList();
		GenovaValueChangedEvent valueChangedEvent = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if(valueChangedEvent == null)
				valueChangedEvent = new GenovaValueChangedEvent(
					this, id, oldObj, newObj);
			if(listeners[i]==GenovaValueChangedListener.class) {
				// Only id 2000 reaches listeners.
				switch(valueChangedEvent.getID()) {
					case 2000:	
						((GenovaValueChangedListener)listeners[i+1]).
							valueChanged(valueChangedEvent);
						break;
					default:
						break;
				}
			}			
		}
	}



	/**
	 * Returns the value of the GenovaDocument if this field has one,
	 * otherwise the text. */
	public Object getValue() {
		Object value = null;
		Document doc = this.getDocument();
		if(doc instanceof GenovaDocument) {
			GenovaDocument gDoc = (GenovaDocument)doc;			
			value = gDoc.getValue();
		} else {
			value = getText();			
		}		
		return value;
	}
	/**
	 * Sets the value on the GenovaDocument if this field has one,
	 * otherwise sets the text. */
	public void setValue(Object value) {
		Document doc = this.getDocument();
		if(doc instanceof GenovaDocument) {			
			((GenovaDocument)doc).setValue(value);
		} else {
			// Without a GenovaDocument, null clears the text.
			setText(value == null ? null : String.valueOf(value));
		}
		//set caret at position 0
		setCaretPosition(0);
	}
	/** Returns the formatted string from the GenovaDocument, or an empty string */
	public String format() {
		String str = "";
		Document doc = this.getDocument();
		if(doc instanceof GenovaDocument) {
			GenovaDocument gDoc = (GenovaDocument)doc;			
			str = gDoc.format();
		} 		
		return str;
	}	
	/** Parses the string through the GenovaDocument if this field has one */
	public Object parse(String formattedString) {
		// Without a GenovaDocument the input string is returned unchanged. A ParseException is
		// logged and rethrown unchecked.
		Object o = formattedString;
		Document doc = this.getDocument();
		if(doc instanceof GenovaDocument) {
			GenovaDocument gDoc = (GenovaDocument)doc;
			try {
				o = gDoc.parse(formattedString);
			} catch (ParseException e) {
				Object[] args = {this.getClass(), this.getName(), formattedString};
				Message msg = RuntimeMsg.get(
					-1514L, args); 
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


	/** Stores the current value as the initial value */
	public void resetState() {
		oldVal =getValue() ;
		initialValue = oldVal;		
	}
	/**
	 * Returns true if the field data differs from the initial value.
	 */
	public boolean isChanged() {
		// For example, initial null with current "" counts as changed. Past the first two checks
		// initialValue is non-null, so a null current value also counts as changed.
		if(initialValue==null && getValue()==null) return false;
		// Return true if only the initial value is null
		if(initialValue == null && getValue() != null) return true;		
		return !initialValue.equals(getValue());
	}

	/** 
	 * Sets the string shown in the text area. 
	 * With an EnumeratorDocument the string is translated and set as value.
	 * Violates the setText semantics, since it does not only affect the GUI
	 * component but also the value 
	 */
	public void setText(String t) {
		Document doc = getDocument();
		if(doc instanceof EnumeratorDocument) {
			setValue(((EnumeratorDocument)doc).toValue(t));			
		} else {
			super.setText(t);
		}
	}
	/** 
	 * Passes a value from dbBean to gui-component. If the field contains an 
	 * EnumeratorDocument, a string value is first translated by the document
	 * before it is set as value. */
	public void display(Object value) {
		Document doc = getDocument();
		if(doc instanceof EnumeratorDocument) {
			if(value instanceof String) {
				value = ((EnumeratorDocument)doc).toValue((String)value);
			}
		} 
		setValue(value);		
	}
	
	
	/** Returns the initial value. */
	public Object getInitialValue() {
		return initialValue;
	}

	/**
	 * Sets the initial value.
	 */
	public void setInitialValue(Object value) {
		Document doc = getDocument();
		if(doc instanceof EnumeratorDocument) {
			if(value instanceof String || value instanceof Integer) {
				value = ((EnumeratorDocument)doc).toValue(value);
			}
		}		
		initialValue = value;
		oldVal = initialValue; // also update current value
	}

	/**
	 * Workaround for setEnabled. 
	 * Only active on Java 1.4 VMs. 
	 */
	public void setEnabled(boolean enable) {
		// With bugFix, disabling also makes the area non-editable, and enabling restores
		// editability only if editable is set. Tab keys are installed again on enable.
		super.setEnabled(enable);
		enabled = enable;
		if(!bugFix) return;
		if (!enable || editable) super.setEditable(enable);
		if(enable) {
			setUpFocusTraversalKeys();
		}
	}
	/**
	 * Workaround for setEditable. 
	 * Only active on Java 1.4 VMs. 
	 */
	public void setEditable(boolean editable) {
		// Re-applying setEnabled keeps a disabled area non-editable, while the flag is kept for
		// re-enabling.
		this.editable = editable;
		super.setEditable(editable);
		setEnabled(enabled);
	}	

	/**
	 * Shows or hides the nearest JScrollPane ancestor instead, so scroll bars and viewport go with
	 * the area. Only without such an ancestor does the area change its own visibility.
	 */
	public void setVisible(boolean show) {
		Component parent = getParent();
		while(parent!=null && !(parent instanceof JScrollPane)) {
			parent = parent.getParent();
		}
		if(parent != null) {
			parent.setVisible(show);
		} else {
			super.setVisible(show);
		}
	}
	
	public boolean isSelectAllOnFocus() {
		return selectAllOnFocus;
	}

	public void setSelectAllOnFocus(boolean selectAllOnFocus) {
		this.selectAllOnFocus = selectAllOnFocus;
	}
	
	private void setUpFocusTraversalKeys() {
		// Only under the Windows look and feel are Tab and Shift-Tab added to the existing
		// traversal keys, so they move focus instead of reaching the text. The sets are copied
		// because the returned ones cannot be modified.
		if (UIManager.getLookAndFeel().getID().equals("Windows")) {
			// Tab and Shift-Tab move focus under the Windows look and feel
			Set oldKeys = getFocusTraversalKeys(
										KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
			Set newKeys = new HashSet();
			KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
			newKeys.add(tab);
			for(Iterator it = oldKeys.iterator(); it.hasNext(); ) {
				newKeys.add(it.next());
			}
			setFocusTraversalKeys(
										KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newKeys);
			oldKeys = getFocusTraversalKeys(
										KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
			newKeys = new HashSet();
			tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
			newKeys.add(tab);
			for(Iterator it = oldKeys.iterator(); it.hasNext(); ) {
				newKeys.add(it.next());
			}
			setFocusTraversalKeys(
										KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, newKeys);
		}
	}
}
