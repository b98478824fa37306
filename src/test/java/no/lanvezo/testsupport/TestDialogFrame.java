package no.lanvezo.testsupport;

import javax.swing.JComponent;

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

    /** Registers a component under a name, as a generated dialog frame does. */
    public void name(JComponent component, String name) {
        nameToComponent.put(name, component);
        componentToName.put(component, name);
    }
}
