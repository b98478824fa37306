/*
 * Gives tests an object selection node whose changed fields, children and parent link are public
 * fields, and whose clear calls are counted. Its role and controller are made in the constructor
 * and point back at it, so the framework can go from node to role and from controller to role
 * objects without a real dialog. Every check hook returns true, and the display, enable and focus
 * members do nothing.
 */
package no.lanvezo.testsupport;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.lanvezo.client.support.AbstractNode;
import no.lanvezo.client.support.ObjectSelectionNode;
import no.lanvezo.client.support.RoleObject;
import no.lanvezo.domain.DomainObjectProxy;
import no.lanvezo.domain.GenovaProxy;

/**
 * The smallest AbstractNode: its changed fields and children are set by the test, its role is a
 * RoleObject of its own name, and every hook lets the check go on. Members the tests do not use
 * are one-line defaults.
 */
public class TestNode extends AbstractNode {

    public final String roleName;
    public final RoleObject role;
    /**
     * The test fills these sets; the getters hand out copies, so a caller's edits don't reach them
     * and later test edits don't reach an earlier result.
     */
    public final Set changed = new HashSet();
    public final Set changedKeys = new HashSet();
    public final List children = new ArrayList();
    public ObjectSelectionNode parent;
    /**
     * Count calls to clear() and clearKeepKeys(); clear(String) does not add to cleared.
     */
    public int cleared;
    public int keptKeys;
    public final TestController controller;

    public TestNode(String roleName) {
        this.roleName = roleName;
        this.role = new RoleObject(roleName);
        // Links the role back to this node before the controller is built; the controller below
        // returns this same role object.
        role.setNode(this);
        controller = new TestController(roleName) {
            // Whatever object is asked about, the answer is a one-element list holding this node's
            // role.
            public List getRoleObjects(Object object) { return Collections.singletonList(role); }
            // Each call wraps the given domain object in a fresh GenovaProxy; the name argument is
            // ignored.
            public DomainObjectProxy getNewProxy(Object domain, String name) { return new GenovaProxy(domain, null, false); }
        };
    }

    public TestController getController() { return controller; }
    public String getRoleName() { return roleName; }
    public Set getChangedFields() { return new HashSet(changed); }
    public Set getChangedKeyFields() { return new HashSet(changedKeys); }
    /**
     * The live list, so children added by addChild show up in it at once.
     */
    public List getChildren() { return children; }
    public ObjectSelectionNode getParentNode() { return parent; }
    public void setParentNode(ObjectSelectionNode parent) { this.parent = parent; }
    /**
     * Also sets the child's parent to this; adding the same node twice lists it twice.
     */
    public void addChild(ObjectSelectionNode node) { children.add(node); node.setParentNode(this); }
    /**
     * A new Object on each call, so two empty domain objects are never equal to each other.
     */
    public Object getEmptyDomainObject() { return new Object(); }
    public void clear() { cleared++; }
    public void clearKeepKeys() { keptKeys++; }
    public boolean callCheckSaveHook() { return true; }
    public boolean callCheckFindHook() { return true; }
    public boolean callCheckClearHook() { return true; }
    public boolean callCheckDeleteHook() { return true; }
    public boolean callCheckCloseHook() { return true; }
    public boolean callCheckChangeHook() { return true; }
    public boolean callCheckRowSelectHook(int oldRow, int newRow) { return true; }
    public void displayAboveTarget(Collection resultObject, List pathToTarget, boolean findAll) { }
    public void display(String key, Object value) { }
    public void mergeAssociations(Object domainObject, List associations) { }
    public void setStyle(Color colorFg, Color colorBg) { }
    /**
     * Reads the object through the inherited getProxy rather than from a field here.
     */
    public Object obtainAsObject() { return getProxy().getObject(); }
    public String obtain(String id) { return null; }
    public Class getRepresentingClass() { return Object.class; }
    public boolean hasValue() { return false; }
    public void clear(String id) { }
    public void setChanged(boolean changed) { }
    public void resetFields() { }
    public void setChanged(boolean changed, String id) { }
    public boolean isEnabled() { return true; }
    public boolean isEnabled(String id) { return true; }
    public boolean isShown() { return true; }
    public boolean isShown(String id) { return true; }
    public void setShown(boolean display) { }
    public void setEnabled(boolean enable) { }
    public void setEnabled(boolean enable, String id) { }
    public void setFocus(String id) { }
    public void setShown(boolean display, String id) { }
    public boolean hasFocus(String id) { return false; }
    public boolean hasOneValue() { return false; }
    public boolean isConsistant() { return true; }
    public boolean hasValue(String id) { return false; }
    public void setShowZero(String id, boolean showZero) { }
    public boolean callHookBeforeDisplay(Object ob, String id) { return true; }
    public void display(Object dataObject) { }
    public Object recursiveObtainObject(List nodePath) { return null; }
}
