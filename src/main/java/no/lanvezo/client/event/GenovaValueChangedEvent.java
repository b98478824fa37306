package no.lanvezo.client.event;

/**
 * Tells that the value of a Genova field has changed. The Genova fields fire it with id 2000 when
 * they lose focus with another value than the one they had when they got it.
 */
public class GenovaValueChangedEvent extends GenovaEvent {

    private Object oldValue;
    private Object newValue;

    /**
     * Constructor
     * @param source The field whose value changed
     * @param id The type of event
     * @param oldValue The value before the change
     * @param newValue The value after the change
     */
    public GenovaValueChangedEvent(Object source, int id, Object oldValue, Object newValue) {
        super(source, id);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
