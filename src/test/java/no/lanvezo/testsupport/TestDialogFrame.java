package no.lanvezo.testsupport;

import no.lanvezo.client.support.GenovaDialogController;
import no.lanvezo.client.support.GenovaDialogFrame;

/**
 * The smallest GenovaDialogFrame subclass: its controller decides whether it is modal.
 */
public class TestDialogFrame extends GenovaDialogFrame {

    private final TestController controller;

    public TestDialogFrame(TestController controller) {
        this.controller = controller;
        setSize(200, 150);
    }

    public GenovaDialogController getController() {
        return controller;
    }

    public boolean isModal() {
        return controller.modal;
    }
}
