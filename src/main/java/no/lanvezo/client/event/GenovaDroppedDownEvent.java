/*
 * Event carrying a combo box and a separately supplied source object.
 */
package no.lanvezo.client.event;

import javax.swing.JComboBox;

public class GenovaDroppedDownEvent extends GenovaEvent{

    private JComboBox theBox;
    private Object source;

    public JComboBox getTheBox() {
        return theBox;
    }

    /**
     * Overrides the inherited getSource, which would report the new Object made by the implicit
     * GenovaEvent() call, so the object given to the constructor is returned instead.
     */
    public Object getSource() {
        return (source);
    }

    public GenovaDroppedDownEvent( JComboBox box, Object source ) {
        theBox = box;
        this.source = source;
    }
}
