/*
 * A Role bound to one domain class that turns each service operation into a DataService call on
 * the selection's root object, stored under the role's own name. Finding and deleting use the
 * primary key, which holds the key attribute given at construction. connect and disconnect find
 * the child, then set its attribute named after the parent role to the parent's root object or to
 * null. The constructor adds the role to its parent's down-related list, so a parent role must
 * exist before its children.
 */
package no.lanvezo.testdomain;

import java.util.Iterator;
import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.domain.GenovaProxy;
import no.lanvezo.service.DataService;
import no.lanvezo.service.DataServiceImpl;
import no.lanvezo.service.Role;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectSelection;

/**
 * A role over one domain class, as a framework user writes it: its objects are the selection's
 * root objects under the role's name, found and deleted by one key attribute. connect and
 * disconnect set the association named after the parent role.
 */
public class DomainRole extends Role {
    /**
     * Each role holds its own DataServiceImpl.
     */
    private final DataService dataService = new DataServiceImpl();
    private final Class domainClass;

    public DomainRole(String applicationName, String name, DomainRole parent, Class domainClass,
                      String keyAttribute) {
        initializeRole(applicationName, name, parent);
        this.domainClass = domainClass;
        // Declares a key named after the role, holding the one key attribute.
        addKey(name, true, true).addAttribute(keyAttribute);
        if (parent != null) {
            parent.getDownRelated().add(this);
        }
    }

    private String parentName() {
        // Casts to DomainRole, so this is only valid for a role whose parent is a DomainRole.
        return ((DomainRole) getParent()).getName();
    }

    private Object root(ObjectSelection os) {
        return os.getRootObject(getName());
    }

    public Object find(ObjectSelection os, ClientContext ctx, Session session) {
        return dataService.find(domainClass, root(os), getKeyAttributes(getPrimaryKey()), os.getFindData(), session);
    }

    public List findAll(ObjectSelection os, ClientContext ctx, Session session) {
        return dataService.findAll(domainClass, root(os), os.getFindData(), session);
    }

    public Object save(ObjectSelection os, ClientContext ctx, Session session) {
        // Returns what merge gives back, not necessarily the object passed in.
        return dataService.merge(root(os), session);
    }

    public Object insert(ObjectSelection os, ClientContext ctx, Session session) {
        // Inserts every root object under the role's name, so one call can store several; the
        // return value is what getRootObject gives for that name.
        for (Iterator it = os.getRootObjects(getName()).iterator(); it.hasNext();) {
            dataService.insert(it.next(), session);
        }
        return root(os);
    }

    public Object update(ObjectSelection os, ClientContext ctx, Session session) {
        dataService.update(root(os), session);
        return root(os);
    }

    public Object delete(ObjectSelection os, ClientContext ctx, Session session) {
        dataService.delete(root(os), getKeyAttributes(getPrimaryKey()), session);
        return root(os);
    }

    public Object connect(ObjectSelection os, ClientContext ctx, Session session) {
        return associate(os, os.getRootObject(parentName()), session);
    }

    public Object disconnect(ObjectSelection os, ClientContext ctx, Session session) {
        return associate(os, null, session);
    }

    private Object associate(ObjectSelection os, Object parentObject, Session session) {
        // The child is first looked up by key through the session; the context is not needed for
        // that lookup.
        Object child = find(os, null, session);
        // The attribute name is the parent role's name; with roles "customer" and "order", for
        // example, this sets the order's customer.
        new GenovaProxy(child, null, true).setAttribute(parentName(), parentObject);
        return child;
    }

    public Object get(ObjectSelection os, ENavigation navigation, ClientContext ctx, Session session) {
        return dataService.get(root(os), navigation, session);
    }

    /**
     * Nothing to release after a result.
     */
    public void cleanupResult(Object rootResult) {
    }
}
