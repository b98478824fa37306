/*
 * A radio button with a zero-inset border that passes its value-state calls on to the group in
 * group. With no group, the listener, reset, display and initial-value calls do nothing, isChanged
 * returns false and getInitialValue returns null.
 */
package no.lanvezo.client.component;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JRadioButton;

import no.lanvezo.client.event.GenovaValueChangedListener;
import no.lanvezo.client.event.GenovaValueState;

public class GenovaRadioButton extends JRadioButton implements GenovaValueState  {

	/**
	 * Null means the button has no group; each delegating method checks this first.
	 */
	GenovaButtonGroup group;

	public GenovaRadioButton() {
		/* (text, icon, selected) */
		this(null, null, false);
	}

	public GenovaRadioButton(String text) {
		this(text, null, false);
	}

	public GenovaRadioButton(String text, boolean selected) {
		this(text, null, selected);
	}

	public GenovaRadioButton(Action a) {
		this();
		setAction(a);
	}

	public GenovaRadioButton(Icon icon) {
		this(null, icon, false);
	}

	public GenovaRadioButton(Icon icon, boolean selected) {
		this(null, icon, selected);
	}

	public GenovaRadioButton(String text, Icon icon) {
		this(text, icon, false);
	}

	public GenovaRadioButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		// Every other constructor, including the Action one through this(), ends here, so each
		// button gets this border.
		setBorder(BorderFactory.createEmptyBorder());
	}


	public void setSelected(boolean b) {
		// The button's own state changes first, so updateSelection runs after the new selection is
		// in place.
		super.setSelected(b);
		if(group != null) {
			group.updateSelection();
		}
	}

	public void addValueChangedListener(GenovaValueChangedListener l) {
		if(group != null) {
			group.addValueChangedListener(l);
		}
	}

	public void resetState() {
		if(group != null) {
			group.resetState();
		}
	}

	public boolean isChanged() {
		if(group != null) {
			return group.isChanged();
		}
		return false;
	}

	public void display(Object o) {
		if(group != null) {
			group.display(o);		
		}
	}

	public Object getInitialValue() {
		if(group != null) {
			return group.getInitialValue();
		}
		return null;
	}

	public void setInitialValue(Object value) {
		if(group != null) {
			group.setInitialValue(value);		
		}
	}
}
