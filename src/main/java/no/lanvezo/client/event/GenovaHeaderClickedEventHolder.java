package no.lanvezo.client.event;

import java.awt.event.MouseEvent;

/**
 * Holds a java.awt.event.MouseEvent from a header click together with
 * the index of the clicked column.
 */


public class GenovaHeaderClickedEventHolder extends GenovaEvent{
    MouseEvent event;
    int columnClicked;
    /**
     * The column index is stored as given, with no range check. The inherited source is only a
     * placeholder Object.
     */
    public GenovaHeaderClickedEventHolder( MouseEvent e, int clickedColumn) {
        event = e;
        columnClicked = clickedColumn;
    }

    public int getColumnClicked(){
        return columnClicked;
    }

    public MouseEvent getEvent(){
        return event;
    }
}
