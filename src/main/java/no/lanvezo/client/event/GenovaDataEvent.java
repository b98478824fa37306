package no.lanvezo.client.event;

/**
 * Data sent between dialogs through the application (ApplicationMethods.sendGenovaDataEvent).
 */
public class GenovaDataEvent extends GenovaEvent {

    /**
     * Constructor
     * @param source The sender of the data
     */
    public GenovaDataEvent(Object source) {
        super(source, 0);
    }
}
