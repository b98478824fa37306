/*
 * Keeps two combo-box fields in step. Each setComponent call stores a box, its field id and a map,
 * and listens to the box. Selecting an item in one box looks up that field's current value,
 * obtained from the controller, in that box's map and has the controller display the result in the
 * other field.
 */
package no.lanvezo.client.support;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class LinkField implements ItemListener {

	JComboBox link1;
	JComboBox link2;

	String id1;
	String id2;

	Map data1;
	Map data2;

	GenovaDialogController gc;

	public String getId1() {
		return id1;
	}

	public String getId2() {
		return id2;
	}

	public LinkField(GenovaDialogController gc) {
		this.gc = gc;
	}

	public void setComponent1(String id1, JComponent x, Map data) {
		this.id1 = id1;
		JComboBox cb = (JComboBox) x;
		link1 = cb;
		data1 = data;
		cb.addItemListener(this);
	}

	public void setComponent2(String id2, JComponent x, Map data) {
		this.id2 = id2;
		JComboBox cb = (JComboBox) x;
		link2 = cb;
		data2 = data;
		cb.addItemListener(this);
	}

	public void update1() {
		gc.display(id2, data1.get(gc.obtain(id1)));
	}

	public void update2() {
		gc.display(id1, data2.get(gc.obtain(id2)));
	}

	public boolean isComplete() {
		return link1 != null && link2 != null;
	}

	/* ItemListener */
	public void itemStateChanged(ItemEvent e) {
		// Deselection events are ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == link1)
				update1();
			else if (e.getSource() == link2)
				update2();
		}
	}
}
