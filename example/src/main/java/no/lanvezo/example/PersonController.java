/*
 * Drives the Persons dialog. It owns its PersonFrame, whose Save and Find buttons call save and
 * find here, and sends both requests through Application's static service proxy with the client
 * context. save reads the three fields into a new Person, inserts it and clears the fields; find
 * replaces the table's rows with every stored person. The application passed in receives status
 * messages and exceptions, and it drops this controller on dispose.
 */
package no.lanvezo.example;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.InternalFrameEvent;

import no.lanvezo.client.component.GenovaTextField;
import no.lanvezo.client.event.GenovaDataEvent;
import no.lanvezo.client.event.GenovaWindowAdapter;
import no.lanvezo.client.event.GenovaWindowEvent;
import no.lanvezo.client.support.AbstractGenovaDialogController;
import no.lanvezo.client.support.Application;
import no.lanvezo.client.support.ApplicationMethods;
import no.lanvezo.client.support.GenovaDialogFrame;
import no.lanvezo.client.support.GenovaTable;
import no.lanvezo.client.support.ObjectSelectionNode;
import no.lanvezo.domain.DomainObjectProxy;
import no.lanvezo.support.ObjectSelection;

/**
 * The Persons dialog: Save inserts a person built from the fields, Find lists all persons; both
 * go through the application's service proxy with the object selection "Person".
 */
public class PersonController extends AbstractGenovaDialogController {

    public static final String NAME = "Persons";

    private final ApplicationMethods application;
    private final PersonFrame frame;

    public PersonController(final ApplicationMethods application) {
        this.application = application;
        this.frame = new PersonFrame(this);
        // One adapter serves both event sources: the Genova window event reports the frame to the
        // desktop when shown, and the internal frame event handles the close box. Closing only
        // hides the frame, so the controller stays in the application's list and can be found by
        // name again.
        GenovaWindowAdapter listener = new GenovaWindowAdapter() {
            public void dialogVisible(GenovaWindowEvent e) {
                application.getGenovaDesktopPane().frameShown(frame);
            }
            public void internalFrameClosing(InternalFrameEvent e) {
                if (checkClose()) frame.setVisibleComponent(frame, false);
            }
        };
        frame.addGenovaWindowListener(listener);
        frame.addInternalFrameListener(listener);
    }

    /**
     * Inserts a person built from the fields; a field that cannot read its text gives -1514.
     */
    void save() {
        Person person = new Person();
        // The name value is cast to String and the amount value to Double, so each field must
        // deliver that type or a ClassCastException follows; born's text is parsed directly
        // instead of read through getValue.
        person.setName((String) frame.name.getValue());
        person.setAmount((Double) value(frame.amount));
        person.setBorn((Date) frame.born.parse(frame.born.getText()));
        ObjectSelection os = new ObjectSelection(person, PersonRole.NAME, PersonRole.NAME, DemoApplication.APP, "Person");
        // The object returned by insert is used from here on, since it is the one carrying the id
        // shown next.
        person = (Person) Application.getServiceProxy().insert(os, Application.getClientContext());
        application.statusBarMessage("Saved " + person.getName() + " as number " + person.getId(), false, 0);
        // Reached only when insert returns normally; if it throws, the typed values stay in the
        // fields.
        clearDialog();
    }

    /**
     * Lists all persons in the table and their count on the status bar.
     */
    void find() {
        // No object this time, only the role, application and selection names.
        ObjectSelection os = new ObjectSelection(PersonRole.NAME, PersonRole.NAME, DemoApplication.APP, "Person");
        List persons = Application.getServiceProxy().findAll(os, Application.getClientContext());
        // The rows are replaced as a whole; the model keeps the very List that findAll returned.
        frame.model.setPersons(persons);
        // Widths are fitted after the new rows are in, so they match the text now shown.
        GenovaTable.setBestFitColumnWidths(frame.table);
        application.statusBarMessage(persons.size() + " persons found", false, 0);
    }

    /**
     * The field's value, or its -1514 message when it holds text it cannot read.
     */
    private Object value(GenovaTextField field) {
        Object value = field.getValue();
        // When the field has text but no value, parse is run on that text so the field's own
        // handling of unreadable input takes place; what is returned is still the value read
        // before, null in that case.
        if (value == null && field.getText().trim().length() > 0) field.parse(field.getText());
        return value;
    }

    public void clearDialog() {
        frame.name.setValue(null);
        frame.amount.setValue(null);
        frame.born.setValue(null);
    }

    public Container getWindow() { return frame; }
    public GenovaDialogFrame getView() { return frame; }
    public String getDialogName() { return NAME; }
    public ApplicationMethods getApplication() { return application; }
    public boolean dialogExceptionHandler(Throwable aException) { return application.applicationExceptionHandler(aException); }
    public String getWindowTitle() { return frame.getTitle(); }
    public void setWindowTitle(String windowTitle) { frame.setTitle(windowTitle); }
    /**
     * Always true, so the close box always hides the frame.
     */
    public boolean checkClose() { return true; }
    /**
     * Taken out of the application's list before the frame is disposed, so getDialog no longer
     * returns a controller whose frame is gone.
     */
    public void disposeDialog() { application.removeWindow(this); frame.dispose(); }

    /**
     * The hooks from here on do nothing or return fixed values; only toBack, toFront and the two
     * Component-based setters pass through to the frame.
     */
    public void init() { }
    public void startInit(Object data, Object parameters) { }
    public Vector getToolBarElements() { return new Vector(); }
    public void genovaDataEvent(GenovaDataEvent gaEvent) { }
    public String obtain(String gaKey) { return null; }
    public void display(String aMessage, Object object1) { }
    public void display(String aMessage, Object object1, boolean addToErrorLog) { }
    public void toBack() { frame.toBack(); }
    public void toFront() { frame.toFront(); }
    public void setEnabledComponent(Component component, boolean enabled) { frame.setEnabledComponent(component, enabled); }
    public void setEnabledComponent(String fieldName, boolean enabled) { }
    public void setVisibleComponent(Component component, boolean visible) { frame.setVisibleComponent(component, visible); }
    public void setVisibleComponent(String fieldName, boolean visible) { }
    public void setWaitCursor() { }
    public void setModal(boolean modal) { }
    public void blockDialog() { }
    public void unblockDialog() { }
    public boolean isBlocked() { return false; }
    public void setNormalCursor() { }
    public Component nextTabElement(Component component) { return null; }
    public Component previousTabElement(Component component) { return null; }
    public Component processOtherKeysFocus(Component aComponent, KeyEvent aEvent) { return null; }
    public boolean genovaAccelerator(KeyEvent keyEvent) { return false; }
    public boolean checkClear(String toName) { return true; }
    public void returnToCaller(Object results) { }
    public ObjectSelectionNode getObjectSelectionNode(String dialogName) { return null; }
    public List getRoleObjects(Object object) { return null; }
    public DomainObjectProxy getNewProxy(Object aParentDomain, String anAssociationName) { return null; }
    public void setAccessPolicy() { }
    public boolean ignoreCheckChanged() { return false; }
    public void setIgnoreCheckChanged(boolean ignoreCheckChanged) { }
    public void clearObjectSelection() { }
    public Map getRoleObjects() { return new HashMap(); }
}
