/*
 * Base for nodes in a tree of selection nodes. Each node holds a lazily created proxy for its
 * domain object and works out an edit state from the fields its subclass reports as changed.
 * Before find, close, delete, clear, save and row changes, the check methods ask subclass hooks
 * whether to check at all. They then walk the node and its children for unsaved edits and, where
 * needed, ask the user through a message dialog. Most checks run synchronously on the Swing event
 * thread and pass their answer back through a result field. Associations loaded for a domain
 * object are cached per role name so subclasses can fetch or extend them later.
 */
package no.lanvezo.client.support;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import no.lanvezo.domain.DomainObjectProxy;
import no.lanvezo.domain.DomainUtil;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.message.RuntimeInteractor;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.support.TypeTool;

public abstract class AbstractNode implements ObjectSelectionNode {

    /**
     * Stored state that getState moves between CLEARED/EDITED and CLEAN/DIRTY as changes appear or
     * vanish.
     */
    private int currentState = CLEARED;

    /**
     * When non-null, this value pins getState and skips the change tracking.
     */
    private Integer stateOverride = null;

	/**
	 * Removes the changed key fields from the set returned by getChangedFields, leaving only the
	 * non-key changes.
	 */
	public Set getChangedNoKeyFields() {
		Set s = getChangedFields();
		s.removeAll(getChangedKeyFields());
		return s;
	}

    public int setState(int state) {
        return setState(state, true);
    }

    /**
     * With override false, the given state only seeds currentState and getState goes back to
     * deriving it from changes.
     */
    protected int setState(int state, boolean override) {
        if (override)
            stateOverride = new Integer(state);
        else
            stateOverride = null;
        currentState = state;
        return getState();
    }

    /**
     * Moves the state within its pair based on whether any field is changed. For example, CLEAN
     * with two changed fields becomes DIRTY, and it returns to CLEAN once those changes are
     * undone. CLEARED and EDITED swap the same way. The new state is stored, so the next call
     * starts from it.
     */
    public int getState() {
        if (stateOverride != null)
            return stateOverride.intValue();
        Set s = getChangedFields();
        boolean altered = (s.size() > 0);
        switch (currentState) {
            case CLEARED:
                if (altered)
                    currentState = EDITED;
                break;
            case EDITED:
                if (!altered)
                    currentState = CLEARED;
                break;
            case CLEAN:
                if (altered)
                    currentState = DIRTY;
                break;
            case DIRTY:
                if (!altered)
                    currentState = CLEAN;
                break;
        }
        return currentState;
    }

	public void recursiveDisplay(Collection domainObjectCollection) {

	}

	/**
	 * Runs displayAboveTarget on the event thread and blocks the caller until it finishes. When
	 * already on that thread, it calls the method directly, because invokeAndWait cannot be called
	 * from the event thread.
	 */
	public void displayOnEDT(final Collection resultObject, final List pathToTarget, final boolean findAll) {

        class Task implements Runnable {
            public void run () {
                doTask();
            }
            public void doTask() {
                displayAboveTarget(resultObject, pathToTarget, findAll);
            }
        }
        Task task = new Task();

        if (!SwingUtilities.isEventDispatchThread()) {
            long msgID = 0;
            Exception ex = null;
            try {
                SwingUtilities.invokeAndWait(task);
            } catch (InterruptedException e) {
                msgID = -1801L;
                ex = e;
            } catch (InvocationTargetException e) {
                msgID = -1802L;
                // Unwraps the task's own exception so it is reported instead of the wrapper. A
                // cause that is an Error stays wrapped.
                if ((e.getCause() != null) && (e.getCause() instanceof Exception)) {
                    ex = (Exception) e.getCause();
                    // The finally block still runs after this return and throws, because msgID is
                    // already set.
                    return;
                }
                ex = e;
                return;
            } finally {
                // A nonzero msgID means invokeAndWait failed. The failure is logged and rethrown
                // as GenovaClientFrameworkException, and the id differs for interruption and for a
                // failing task.
                if (msgID != 0) {
                    Object[] msgArgs = {getClass(), "displayOnEDT", ex};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex, msg);
                }
            }
        } else {
            task.doTask();
        }

	}

    public abstract void displayAboveTarget(Collection resultObject, List pathToTarget, boolean findAll);


    /**
     * Wraps the object built by obtainAsObject in a one-element set.
     */
    public Set obtainSet() {
        Set objectSet = TypeTool.getDefaultSet();
        objectSet.add(obtainAsObject());
        return objectSet;
    }


    /**
     * Drops the proxy of this node and its whole subtree, so the next getProxy call starts from a
     * fresh empty object. getChildren must return a non-null list here.
     */
    public void nullProxy() {
        objectProxy = null;
        List related = getChildren();

        Iterator it = related.iterator();
        while (it.hasNext()) {
            AbstractNode child = (AbstractNode) it.next();
            child.nullProxy();
        }
    }


    /**
     * Created lazily in getProxy, swapped out for a moment in peekAtObject and cleared by
     * nullProxy.
     */
    protected DomainObjectProxy objectProxy;

    /**
     * Returns true when the find may go ahead. The task runs on the event thread because it may
     * show a dialog, and its result field carries the answer back to the calling thread.
     */
    public boolean checkFind() {
        if (getController().ignoreCheckChanged()) {
            return true;
        }

        CheckFindTask cft = new CheckFindTask();

        if (!SwingUtilities.isEventDispatchThread()) {
            long msgID = 0;
            Exception ex = null;
            try {
                SwingUtilities.invokeAndWait(cft);
            } catch (InterruptedException e) {
                msgID = -1801L;
                ex = e;
            } catch (InvocationTargetException e) {
                msgID = -1802L;
                if ((e.getCause() != null) && (e.getCause() instanceof Exception))
                    ex = (Exception) e.getCause();
                else
                    ex = e;
            } finally {
                if (msgID != 0) {
                    Object[] msgArgs = {getClass(), "checkFind", ex};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex, msg);
                }
            }
        } else {
            // Already on the event thread, so the check is called directly instead of through
            // invokeAndWait.
            cft.result = cft.checkFind();
        }
        return cft.result;
    }

    /**
     * Unlike the other checks, this runs on the calling thread with no hop to the event thread. A
     * hook returning false lets the selection change without checking.
     */
    public boolean checkRowSelection(int oldSelection, int newSelection) {
        if (getController().ignoreCheckChanged()) {
            return true;
        }

        if (!callCheckRowSelectHook(oldSelection, newSelection)) {
            return true;
        }

        boolean ok = checkChanged();
        if (!ok) {
            long msgID;
            // The message differs for reselecting the same row and for moving to another row.
            if (oldSelection == newSelection)
                msgID = -1606L;
            else
                msgID = -1605L;
            Message msg = RuntimeMsg.get(msgID, null);  // TODO specify params
            RuntimeInteractor.interact(msg, getController().getWindow());
            // Only an OK reply lets the change proceed; any other reply blocks it.
            ok = (msg.getReply().equals(MessageReplyType.REPLY_OK));
        }
        return ok;
    }

    /**
     * Same event-thread dispatch as checkFind, but the close task raises the window first and
     * returns checkChanged without asking the user.
     */
    public boolean checkClose() {
        if (getController().ignoreCheckChanged()) {
            return true;
        }

        CheckCloseTask cct = new CheckCloseTask();

        if (!SwingUtilities.isEventDispatchThread()) {
            long msgID = 0;
            Exception ex = null;
            try {
                SwingUtilities.invokeAndWait(cct);
            } catch (InterruptedException e) {
                msgID = -1801L;
                ex = e;
            } catch (InvocationTargetException e) {
                msgID = -1802L;
                if ((e.getCause() != null) && (e.getCause() instanceof Exception))
                    ex = (Exception) e.getCause();
                else
                    ex = e;
            } finally {
                if (msgID != 0) {
                    Object[] msgArgs = {getClass(), "checkClose", ex};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex, msg);
                }
            }
        } else {
            cct.result = cct.checkClose();
        }
        return cct.result;
    }


    /**
     * Returns true when the delete may go ahead. With unsaved changes, the user must confirm
     * through a dialog run on the event thread.
     */
    public boolean checkDelete() {
        if (getController().ignoreCheckChanged()) {
            return true;
        }

        CheckDeleteTask cdt = new CheckDeleteTask();

        if (!SwingUtilities.isEventDispatchThread()) {
            long msgID = 0;
            Exception ex = null;
            try {
                SwingUtilities.invokeAndWait(cdt);
            } catch (InterruptedException e) {
                msgID = -1801L;
                ex = e;
            } catch (InvocationTargetException e) {
                msgID = -1802L;
                if ((e.getCause() != null) && (e.getCause() instanceof Exception))
                    ex = (Exception) e.getCause();
                else
                    ex = e;
            } finally {
                if (msgID != 0) {
                    Object[] msgArgs = {getClass(), "checkDelete", ex};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex, msg);
                }
            }
        } else {
            cdt.result = cdt.checkDelete();
        }
        return cdt.result;
    }

    /**
     * Returns true when the clear may go ahead, using the same event-thread dispatch and
     * confirmation dialog as checkDelete.
     */
    public boolean checkClear() {
        if (getController().ignoreCheckChanged()) {
            return true;
        }

        CheckClearTask cct = new CheckClearTask();

        if (!SwingUtilities.isEventDispatchThread()) {
            long msgID = 0;
            Exception ex = null;
            try {
                SwingUtilities.invokeAndWait(cct);
            } catch (InterruptedException e) {
                msgID = -1801L;
                ex = e;
            } catch (InvocationTargetException e) {
                msgID = -1802L;
                if ((e.getCause() != null) && (e.getCause() instanceof Exception))
                    ex = (Exception) e.getCause();
                else
                    ex = e;
            } finally {
                if (msgID != 0) {
                    Object[] msgArgs = {getClass(), "checkClear", ex};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex, msg);
                }
            }
        } else {
            cct.result = cct.checkClear();
        }
        return cct.result;
    }


    /**
     * Runs the save hooks of the ancestors and then of this node and its children on the event
     * thread. The shown task always reports true.
     */
    public boolean checkSave() {
        if (getController().ignoreCheckChanged()) {
            return true;
        }

        CheckSaveTask cst = new CheckSaveTask();

        if (!SwingUtilities.isEventDispatchThread()) {
            long msgID = 0;
            Exception ex = null;
            try {
                SwingUtilities.invokeAndWait(cst);
            } catch (InterruptedException e) {
                msgID = -1801L;
                ex = e;
            } catch (InvocationTargetException e) {
                msgID = -1802L;
                if ((e.getCause() != null) && (e.getCause() instanceof Exception))
                    ex = (Exception) e.getCause();
                else
                    ex = e;
            } finally {
                if (msgID != 0) {
                    Object[] msgArgs = {getClass(), "checkSave", ex};
                    Message msg = RuntimeMsg.get(msgID, msgArgs);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(ex, msg);
                }
            }
        } else {
            cst.result = cst.checkSave();
        }
        return cst.result;
    }

    /**
     * If this node's save hook agrees, it calls the save hooks of its direct children and stops at
     * the first child returning false. It returns false in that case and true otherwise.
     */
    private boolean checkSaveAsChild() {
        if (getController().ignoreCheckChanged())
            return true;

        if (callCheckSaveHook()) {
            List children = getChildren();
            if (children == null)
                return true;
            // call checkSave hooks only on own children
            Iterator cIt = children.iterator();
            ObjectSelectionNode n;
            boolean continueCheck = true;
            while (cIt.hasNext() && continueCheck) {
                n = (ObjectSelectionNode) cIt.next();
                continueCheck = n.callCheckSaveHook();
            }
            return false;
        }
        return true;
    }


    /**
     * Returns true when this node and its subtree hold no unsaved changes. For an up-related role,
     * changes to key fields are ignored. Children are checked through checkChangedAsChild, which
     * recurses back into checkChanged, and the loop stops at the first child that fails.
     */
    public boolean checkChanged() {
        if (getController().ignoreCheckChanged())
            return true;

        if (!callCheckChangeHook())
            return true;


        boolean ok;

        // getRoleObject returns null when no role matches getRoleName, so a matching role must
        // exist here.
        if (getRoleObject().isUpRelated()) {
            ok = (getChangedNoKeyFields().size() == 0);
        } else {
            ok = (getChangedFields().size() == 0);
        }

        if (!ok)
            return false;

        // check if attributes in children set to TO_BE_CHANGED are also unchanged
        List related = getChildren();

        Iterator it = related.iterator();
        AbstractNode child;
        while (it.hasNext() && ok) {
            child = (AbstractNode) it.next();
            ok = child.checkChangedAsChild();
        }
        return ok;
    }

    /**
     * A child counts as unchanged only if its subtree has no changes and its parent still points
     * at the object it shows.
     */
    private boolean checkChangedAsChild() {
        if (getController().ignoreCheckChanged())
            return true;

        // Field check: If child of parent
        // i                                    display only fields connected to parent
        // ii                                   and check for changes in persistent fields
        // iii                                  and for unsaved relationships
        boolean fieldUnchanged = checkChanged();

        // Check: if parent has a current relation object to this child
        boolean relationIntact = relationIntact();
        return fieldUnchanged && relationIntact;
    }


    /**
     * Fetches the controller's roles for the current domain object and returns the first one whose
     * name equals this node's role name, or null.
     */
    private RoleObject getRoleObject() {
        Object domainObject = getProxy().getObject();
        List roles = getController().getRoleObjects(domainObject);
        Iterator it = roles.iterator();
        RoleObject cur;
        RoleObject role = null;

        while (it.hasNext() && (role == null)) {
            cur = (RoleObject) it.next();
            if (cur.getRoleName().equals(getRoleName()))
                role = cur;
        }

        return role;
    }

    /**
     * Returns true when there is no relation to check. That is the case when the role is not
     * up-related, when the node has no parent or is its own parent, or when the parent is CLEARED.
     */
    private boolean relationIntact() {
        RoleObject currentRole = getRoleObject();

        if (!currentRole.isUpRelated())
            return true;

        // child is connected to the parent with a relation
        // check if the parent is fetched and if there still is an associaton to child
        AbstractNode parentNode = (AbstractNode) getParentNode();
        if ((parentNode == null) || (parentNode == this) ||
                (parentNode.getState() == CLEARED))
            return true;

        RoleObject parentRole = parentNode.getRoleObject();
        Object parentObject = parentNode.getProxy().getObject();
        RoleObject.AssociationAccess associationAccess = parentRole.getAssociationAccess(currentRole);

        // The object the parent currently associates with this node's role; null means the parent
        // has none.
        Object asumedChild = associationAccess.getAssociationOnType(parentObject);

        int originalHash = 0;
        // Compares hash codes before and after pushing the displayed values into the proxy. For
        // example, if the parent's child hashes to 17 but the displayed edits give 23, the
        // relation counts as broken. The check relies on the domain object's hashCode reflecting
        // its field values.
        if (asumedChild != null) {
            originalHash = asumedChild.hashCode();
            obtainAsObject(); // attach last changes
            int displayedHash = getProxy().getObject().hashCode();
            getProxy().reset(); // discard the change
            return (originalHash == displayedHash);
        } else if (getState() == CLEARED)
            return true;
        else
            return false;
    }

    /**
     * Seeds every new proxy built by getProxy and peekAtObject.
     */
    public abstract Object getEmptyDomainObject();

    /**
     * Builds an object from the displayed values without touching the node's own proxy. It
     * installs a temporary proxy on an empty object, calls obtainAsObject and then puts the old
     * proxy back.
     */
    public Object peekAtObject() {
        DomainObjectProxy tmpProxy = getController().getNewProxy(
            getEmptyDomainObject(), getRoleName());
        // save the old objectProxy
        DomainObjectProxy oldProxy = objectProxy;
        objectProxy = tmpProxy;
        Object retVal = obtainAsObject();
        objectProxy = oldProxy;
        return retVal;
    }

    /**
     * Creates the proxy on first use, so callers never see null from this method.
     */
    public DomainObjectProxy getProxy() {
        if (objectProxy == null) {
            objectProxy = getController().getNewProxy(getEmptyDomainObject(),
                getRoleName());
        }
        return objectProxy;
    }

    public abstract void display(String key, Object value);

    /**
     * Runs the find check on the event thread and stores the answer in result for checkFind to
     * return.
     */
    private class CheckFindTask implements Runnable {

        private boolean result;

        /**
         * Unlike checkChanged, this ignores key-field changes whatever the role. A node whose only
         * edits are search keys can therefore search without a prompt, while other edits ask for
         * confirmation.
         */
        private boolean checkFind() {
            if (!callCheckFindHook())
                return true;

            boolean ok = (getChangedNoKeyFields().size() == 0);

            if (ok) {
                // check if attributes in children set to TO_BE_CHANGED are also unchanged
                List related = getChildren();

                Iterator it = related.iterator();
                AbstractNode child;
                while (it.hasNext() && ok) {
                    child = (AbstractNode) it.next();
                    ok = child.checkChangedAsChild();
                }
            }

            if (!ok) {
                Message msg = RuntimeMsg.get(-1601L, null);  // TODO specify params
                RuntimeInteractor.interact(msg, getController().getWindow());
                ok = (msg.getReply().equals(MessageReplyType.REPLY_OK));
            }

            return ok;
        }


        public void run() {
            result = checkFind();
        }

    }

    /**
     * Runs the close check on the event thread and stores the answer in result for checkClose to
     * return.
     */
    private class CheckCloseTask implements Runnable {

        private boolean result;

        /**
         * Brings the window to the front before any check, so it is visible when the close is
         * decided. The decision comes straight from checkChanged, with no dialog.
         */
        private boolean checkClose() {
            // bring closeable frame to the front
            if (getController().getWindow()instanceof JInternalFrame) {
                JInternalFrame fView = (JInternalFrame) getController().getWindow();
                fView.toFront();
            } else  if (getController().getWindow()instanceof JDialog){
                JDialog dView = (JDialog) getController().getWindow();
                dView.toFront();
            }

            if (!callCheckCloseHook())
                return true;

            return checkChanged();
        }


        public void run(){
            result = checkClose();
        }
    }

    /**
     * Runs the delete check on the event thread and stores the answer in result for checkDelete to
     * return.
     */
    private class CheckDeleteTask implements Runnable {

        private boolean result;

        private boolean checkDelete() {
            if (!callCheckDeleteHook())
                return true;

            boolean ok = checkChanged();

            if (!ok) {
                Message msg = RuntimeMsg.get(-1603L, null);  // TODO specify params
                RuntimeInteractor.interact(msg, getController().getWindow());
                ok = (msg.getReply().equals(MessageReplyType.REPLY_OK));
            }

            return ok;
        }

        public void run() {
            result = checkDelete();
        }

    }

    /**
     * Runs the clear check on the event thread and stores the answer in result for checkClear to
     * return.
     */
    private class CheckClearTask implements Runnable {

        private boolean result;

        private boolean checkClear() {
            if (!callCheckClearHook())
                return true;

            boolean ok = checkChanged();

            if (!ok) {
                Message msg = RuntimeMsg.get(-1604L, null);  // TODO specify params
                RuntimeInteractor.interact(msg, getController().getWindow());
                ok = (msg.getReply().equals(MessageReplyType.REPLY_OK));
            }

            return ok;
        }


        public void run() {
            result = checkClear();
        }
    }

    private class CheckSaveTask implements Runnable {

        private boolean result;

        /**
         * Collects the ancestors root first by inserting each at the front. For a node D under C,
         * under B, under root A, the list is [A, B, C]. Their save hooks run in that order until
         * one returns false, which skips this node's own save checks.
         */
        private boolean checkSave() {
            // call the save hooks of all parents, starting at the root
            boolean continueCheck = true;
            LinkedList parents = new LinkedList();
            ObjectSelectionNode currentParent = getParentNode();
            while (currentParent != null) {
                parents.addFirst(currentParent);
                currentParent = currentParent.getParentNode();
            }
            Iterator pIt = parents.iterator();
            AbstractNode n;
            while (pIt.hasNext() && continueCheck) {
                n = (AbstractNode) pIt.next();
                continueCheck = n.callCheckSaveHook();
            }
            if (!continueCheck)
                return true;

            checkSaveAsChild();

            return true; // Assume it will always be ok
        }

         public void run() {
             result = checkSave();
         }
    }


    /**
     * Builds the path recursively from the root down, ending with this node. For root A, child B
     * and this node C, it returns [A, B, C]. The root creates the list and each level appends to
     * it.
     */
    public List getPathToNode() {
        List path;
        if (getParentNode() != null)
            path = getParentNode().getPathToNode();
        else
            path = new LinkedList();
        path.add(this);
        return path;
    }

    /**
     * Follows parent links until a node with no parent is found.
     */
    public ObjectSelectionNode getRootNode() {
        if (getParentNode() != null)
            return getParentNode().getRootNode();
        return this;
    }

	public abstract void mergeAssociations(Object domainObject, List associations);

	/**
	 * Maps each role name to a map of ObjectToAssociation entries. Each entry is stored as both
	 * key and value and is matched by domain object alone.
	 */
	private Map roleNameToAssociation = new HashMap();

	/**
	 * Lazy associations are skipped, so getAssociation returns null for them. Saving again for an
	 * equal domain object replaces the stored value.
	 */
	protected void saveAssociation(String roleName, Object domainObject, Object association) {
		// Don't store lazy associations (proxy objects)
		if (DomainUtil.isLazy(association))
			return;
        ObjectToAssociation newAssociation = this.new ObjectToAssociation(roleName, domainObject, association);
		Map keptAssociations = (Map)roleNameToAssociation.get(roleName);
		if (keptAssociations == null) {
			keptAssociations = new HashMap();
            roleNameToAssociation.put(roleName, keptAssociations);
		}
		keptAssociations.put(newAssociation, newAssociation);
	}

	/**
	 * Builds a lookup key with no association, since equality looks only at the domain object.
	 * Returns null when nothing is saved for that role and object.
	 */
	protected Object getAssociation(String roleName, Object domainObject) {
		ObjectToAssociation key = this.new ObjectToAssociation(roleName, domainObject);
		Object association = null;
		Map keptAssociations = (Map)roleNameToAssociation.get(roleName);
		if (keptAssociations != null) {
			ObjectToAssociation objToAss = (ObjectToAssociation)keptAssociations.get(key);
			if (objToAss != null)
				association = objToAss.getAssociation();
		}

		return association;
	}

	/**
	 * The stored association for this role must be a Set. Merging changes the stored copy in
	 * place; with none stored, a copy of the given set is saved.
	 */
	protected void addToAssociation(String roleName, Object domainObject, Set association) {
		Set keptAssociation = (Set)getAssociation(roleName, domainObject);
		if (keptAssociation != null)
			keptAssociation.addAll(association);
		else
			saveAssociation(roleName, domainObject, association);
	}

    /**
     * Equality and hashCode depend only on the domain object, which must be non-null. The role
     * name appears only in toString.
     */
    private class ObjectToAssociation {
        private Object domainObject;
        private Object association;
        private String roleName;

        private ObjectToAssociation(String roleName, Object domainObject, Object association) {
            this.roleName = roleName;
            this.domainObject = domainObject;
            // A Set association is copied into a new default set, so later changes to the caller's
            // set are not seen here.
            if (association instanceof Set) {
                this.association = TypeTool.getDefaultSet();
                ((Set)this.association).addAll((Set)association);
            } else {
                this.association = association;
            }
        }

        private ObjectToAssociation(String roleName, Object domainObject) {
            this(roleName, domainObject, null);
        }

        private Object getAssociation() {
            return association;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ObjectToAssociation)) {
                return false;
            }
            ObjectToAssociation other = (ObjectToAssociation)o;

            return (this.domainObject.equals(other.domainObject));
        }

        public int hashCode() {
            return domainObject.hashCode();
        }

        public String toString() {
            return new StringBuffer().append("ObjectToAssociation, hashCode(")
                .append(hashCode()).append("): ").append(roleName).toString();
        }
    }

	public void resetAssociations(Object o) {
		// derived
	}

}
