/*
 * Checks two ways of keeping fields in step. ComponentLink.link is expected to copy one
 * component's value into another, and is called once in each direction to mirror both ways. The
 * tests cover text fields, combo boxes and check boxes, and confirm that a link does not keep its
 * source field from being collected. LinkField joins two combo boxes through a TestController and
 * maps each box's value through a Map before showing it in the other box.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

import no.lanvezo.client.component.GenovaCheckBox;
import no.lanvezo.client.component.GenovaComboBox;
import no.lanvezo.client.component.GenovaTextField;
import no.lanvezo.testsupport.TestController;

import org.junit.Rule;
import org.junit.Test;

/**
 * ComponentLink (job T2) and LinkField (T3).
 */
public class LinksTest {

    @Rule
    public OnEdt edt = new OnEdt();

    // T2
    @Test
    public void linkedFieldsMirrorEachOtherBothWays() {
        GenovaTextField a = new GenovaTextField();
        GenovaTextField b = new GenovaTextField();
        // One link for each direction makes the mirroring two-way; every call in this class passes
        // the trailing "node" argument.
        ComponentLink.link(a, b, "name", null, "node");
        ComponentLink.link(b, a, "name", null, "node");
        a.setInitialValue("start");
        a.setText("hello");
        assertEquals("hello", b.getText());
        // The initial value is carried across as well as the text.
        assertEquals("start", b.getInitialValue());
        b.setText("bye");
        assertEquals("bye", a.getText());
        // A linked field of a closed dialog can be collected.
        GenovaTextField c = new GenovaTextField();
        // c is linked to a throwaway field; only the local variable holds it strongly.
        ComponentLink.link(c, new GenovaTextField(), "name", null, "node");
        WeakReference closed = new WeakReference(c);
        c = null;
        // System.gc is only a hint, so it is called up to 50 times until the weak reference
        // clears.
        for (int i = 0; i < 50 && closed.get() != null; i++)
            System.gc();
        // The link must not keep the source component reachable.
        assertNull(closed.get());
    }

    @Test
    public void linkedCombosTextAndButtonsMirrorBothWays() {
        GenovaComboBox combo = new GenovaComboBox(new Object[] {"x", "y"});
        GenovaComboBox twin = new GenovaComboBox(new Object[] {"x", "y"});
        GenovaTextField text = new GenovaTextField();
        // The combo is linked both ways with the text field, and then with its twin.
        ComponentLink.link(combo, text, "v", null, "node");
        ComponentLink.link(text, combo, "v", null, "node");
        ComponentLink.link(combo, twin, "v", null, "node");
        ComponentLink.link(twin, combo, "v", null, "node");
        combo.setSelectedItem("y");
        assertEquals("y", text.getText());
        assertEquals("y", twin.getSelectedItem());
        // Setting the text must select the matching combo item.
        text.setText("x");
        assertEquals("x", combo.getSelectedItem());
        // A change in the twin must reach the original combo.
        twin.setSelectedItem("y");
        assertEquals("y", combo.getSelectedItem());
        GenovaCheckBox one = new GenovaCheckBox();
        GenovaCheckBox two = new GenovaCheckBox();
        ComponentLink.link(one, two, "flag", null, "node");
        ComponentLink.link(two, one, "flag", null, "node");
        // doClick toggles the box; two follows one to selected, then one follows two back to
        // unselected.
        one.doClick();
        assertTrue(two.isSelected());
        two.doClick();
        assertFalse(one.isSelected());
    }

    // T3
    @Test
    public void linkFieldDisplaysTheMappedValueInTheOtherBox() {
        final Map fields = new HashMap();
        // The controller reads and writes the boxes by key from the map, so LinkField works only
        // through obtain and display.
        TestController controller = new TestController("links") {
            public String obtain(String key) {
                return (String) ((JComboBox) fields.get(key)).getSelectedItem();
            }
            public void display(String key, Object value) {
                ((JComboBox) fields.get(key)).setSelectedItem(value);
            }
        };
        JComboBox country = new JComboBox(new Object[] {"NO", "SE"});
        JComboBox capital = new JComboBox(new Object[] {"Oslo", "Stockholm"});
        fields.put("country", country);
        fields.put("capital", capital);
        // One map for each direction, from country to capital and back.
        Map toCapital = new HashMap();
        toCapital.put("NO", "Oslo");
        toCapital.put("SE", "Stockholm");
        Map toCountry = new HashMap();
        toCountry.put("Oslo", "NO");
        toCountry.put("Stockholm", "SE");
        LinkField link = new LinkField(controller);
        link.setComponent1("country", country, toCapital);
        // With only one side set, the link is not yet complete.
        assertFalse(link.isComplete());
        link.setComponent2("capital", capital, toCountry);
        country.setSelectedItem("SE");
        // "SE" is looked up in toCapital, and capital shows "Stockholm".
        assertEquals("Stockholm", capital.getSelectedItem());
        capital.setSelectedItem("Oslo");
        // The reverse direction uses toCountry: "Oslo" becomes "NO".
        assertEquals("NO", country.getSelectedItem());
    }
}
