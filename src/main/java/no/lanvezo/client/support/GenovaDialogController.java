/*
 * Declares what a dialog controller provides to its GenovaDialogFrame. This covers the hosting
 * window and view, lifecycle calls from init through returning results and disposal, and enabling
 * or showing components by reference or by field name. It also covers blocking and cursor state,
 * keyboard focus traversal and accelerators, and access to domain proxies, role objects and the
 * application.
 */
package no.lanvezo.client.support;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import no.lanvezo.client.event.GenovaDataEvent;
import no.lanvezo.domain.DomainObjectProxy;

public interface GenovaDialogController {

    /**
     * When this returns a JDialog, GenovaDialogFrame.setVisibleComponent shows or hides that
     * dialog instead of the internal frame.
     */
    public Container getWindow();

    public void init();

    public boolean dialogExceptionHandler(Throwable aException);

    public Vector getToolBarElements();

    public void genovaDataEvent(GenovaDataEvent gaEvent);

    public void disposeDialog();

    public String getWindowTitle();

    public void setWindowTitle(String windowTitle);

    public String getDialogName();

    public String obtain(String gaKey);

    public void display(String aMessage, Object object1);

    public void display(String aMessage, Object object1, boolean addToErrorLog);

    public void toBack();

    public void toFront();

    public void setEnabledComponent(Component component, boolean enabled);

    public void setEnabledComponent(String fieldName, boolean enabled);

    public void setVisibleComponent(Component component, boolean visible);

    public void setVisibleComponent(String fieldName, boolean visible);

    public void setWaitCursor();

    public void setModal(boolean modal);

    public void blockDialog();

    public void unblockDialog();

    public boolean isBlocked();

    public void setNormalCursor();

    public Component nextTabElement(Component component);

    public Component previousTabElement(Component component);

    public Component processOtherKeysFocus(Component aComponent,KeyEvent aEvent);

    public boolean genovaAccelerator(KeyEvent keyEvent);

    public GenovaDialogFrame getView();

    public boolean checkClear(String toName);

    public boolean checkClose();

    public void returnToCaller(Object results);

    public void startInit(Object data, Object parameters);

    public void clearDialog();

    public ObjectSelectionNode getObjectSelectionNode(String dialogName);

    public ApplicationMethods getApplication();

    public List getRoleObjects(Object object);

    public DomainObjectProxy getNewProxy(Object aParentDomain,String anAssociationName);

    /**
     * GenovaDialogFrame.setVisible(true, true) calls this after the frame is shown and before
     * listeners hear the visible event.
     */
    public void setAccessPolicy();

    public boolean ignoreCheckChanged();

    public void setIgnoreCheckChanged(boolean ignoreCheckChanged);

    public void clearObjectSelection();

    public Map getRoleObjects();

}
