package no.lanvezo.client.event;

/**
 * Tells that the selected row has changed. The old selection is -1 when nothing was selected.
 */
public class GenovaSelectedEvent extends GenovaEvent {

    private int oldSelection;
    private int newSelection;

    /**
     * Constructor
     * @param source The component whose selection changed
     * @param oldSelection The selection before
     * @param newSelection The selection after
     */
    public GenovaSelectedEvent(Object source, int oldSelection, int newSelection) {
        super(source, 0);
        this.oldSelection = oldSelection;
        this.newSelection = newSelection;
    }

    public int getOldSelection() {
        return oldSelection;
    }

    public int getNewSelection() {
        return newSelection;
    }
}
