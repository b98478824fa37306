/*
 * Gives tests a dialog controller whose state sits in open public fields. The framework's calls to
 * startInit, returnToCaller, setModal and setIgnoreCheckChanged land in those fields, and
 * checkClose answers from closeAllowed. It owns a TestDialogFrame built around itself, so the
 * frame's modality and title follow this controller. Subclasses override single members, as
 * TestApplication does with getApplication.
 */
package no.lanvezo.testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import no.lanvezo.client.event.GenovaDataEvent;
import no.lanvezo.client.support.AbstractGenovaDialogController;
import no.lanvezo.client.support.ApplicationMethods;
import no.lanvezo.client.support.GenovaDialogFrame;
import no.lanvezo.client.support.ObjectSelectionNode;
import no.lanvezo.domain.DomainObjectProxy;

/**
 * The smallest dialog controller a framework user writes: it owns a TestDialogFrame and records
 * what the framework hands it. Members the tests do not use are one-line defaults.
 */
public class TestController extends AbstractGenovaDialogController {

    public final TestDialogFrame frame;
    public final String name;
    /**
     * Read by TestDialogFrame.isModal, so setModal changes whether the frame reports itself modal.
     */
    public boolean modal;
    /**
     * Starts true so a close goes ahead; a test sets it false to make checkClose refuse.
     */
    public boolean closeAllowed = true;
    public boolean checkChangedIgnored;
    public Object startData;
    public Object startParameters;
    public Object returned;

    public TestController(String name) {
        this.name = name;
        // name is assigned first; the frame is built with this controller and keeps it for
        // getController and isModal.
        this.frame = new TestDialogFrame(this);
        // Title and component name both start as the dialog name, but only the title changes
        // later, through setWindowTitle; getDialogName keeps returning name.
        frame.setTitle(name);
        frame.setName(name);
    }

    public Container getWindow() { return frame; }
    public void init() { }
    public boolean dialogExceptionHandler(Throwable aException) { return false; }
    /**
     * A fresh empty Vector on each call, so a caller adding to it changes nothing here;
     * getRoleObjects() below does the same with a HashMap.
     */
    public Vector getToolBarElements() { return new Vector(); }
    public void genovaDataEvent(GenovaDataEvent gaEvent) { }
    public void disposeDialog() { frame.dispose(); }
    public String getWindowTitle() { return frame.getTitle(); }
    public void setWindowTitle(String windowTitle) { frame.setTitle(windowTitle); }
    public String getDialogName() { return name; }
    public String obtain(String gaKey) { return null; }
    public void display(String aMessage, Object object1) { }
    public void display(String aMessage, Object object1, boolean addToErrorLog) { }
    public void toBack() { frame.toBack(); }
    public void toFront() { frame.toFront(); }
    /**
     * The Component overloads act on the component directly, while the overloads taking a field
     * name do nothing.
     */
    public void setEnabledComponent(Component component, boolean enabled) { component.setEnabled(enabled); }
    public void setEnabledComponent(String fieldName, boolean enabled) { }
    public void setVisibleComponent(Component component, boolean visible) { component.setVisible(visible); }
    public void setVisibleComponent(String fieldName, boolean visible) { }
    public void setWaitCursor() { }
    public void setModal(boolean modal) { this.modal = modal; }
    public void blockDialog() { }
    public void unblockDialog() { }
    public boolean isBlocked() { return false; }
    public void setNormalCursor() { }
    public Component nextTabElement(Component component) { return null; }
    public Component previousTabElement(Component component) { return null; }
    public Component processOtherKeysFocus(Component aComponent, KeyEvent aEvent) { return null; }
    public boolean genovaAccelerator(KeyEvent keyEvent) { return false; }
    public GenovaDialogFrame getView() { return frame; }
    public boolean checkClear(String toName) { return true; }
    public boolean checkClose() { return closeAllowed; }
    /**
     * Keeps only the last result handed back; an earlier one is overwritten.
     */
    public void returnToCaller(Object results) { returned = results; }
    public void startInit(Object data, Object parameters) { startData = data; startParameters = parameters; }
    public void clearDialog() { }
    public ObjectSelectionNode getObjectSelectionNode(String dialogName) { return null; }
    /**
     * Null here; controllers from TestApplication.controller override it to return that
     * application.
     */
    public ApplicationMethods getApplication() { return null; }
    public List getRoleObjects(Object object) { return null; }
    public DomainObjectProxy getNewProxy(Object aParentDomain, String anAssociationName) { return null; }
    public void setAccessPolicy() { }
    public boolean ignoreCheckChanged() { return checkChangedIgnored; }
    public void setIgnoreCheckChanged(boolean ignoreCheckChanged) { checkChangedIgnored = ignoreCheckChanged; }
    public void clearObjectSelection() { }
    public Map getRoleObjects() { return new HashMap(); }
}
