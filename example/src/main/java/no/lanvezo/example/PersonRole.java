package no.lanvezo.example;

import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.service.DataService;
import no.lanvezo.service.DataServiceImpl;
import no.lanvezo.service.Role;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectSelection;

/**
 * The one role of the example: Person, the root of its own tree. It lists all persons and
 * inserts the root object of the selection; the other operations are not used.
 */
public class PersonRole extends Role {

    public static final String NAME = "Person";

    private final DataService dataService = new DataServiceImpl();

    /**
     * Lists every person (a criteria query with no criterions).
     */
    public List findAll(ObjectSelection os, ClientContext ctx, Session session) {
        return dataService.findAll(Person.class, null, null, session);
    }

    /**
     * Inserts the selection's root object and returns it with its new id.
     */
    public Object insert(ObjectSelection os, ClientContext ctx, Session session) {
        Object person = os.getRootObject(NAME);
        dataService.insert(person, session);
        return person;
    }

    public Object find(ObjectSelection os, ClientContext ctx, Session session) { return null; }
    public Object save(ObjectSelection os, ClientContext ctx, Session session) { return insert(os, ctx, session); }
    public Object update(ObjectSelection os, ClientContext ctx, Session session) { return null; }
    public Object delete(ObjectSelection os, ClientContext ctx, Session session) { return null; }
    public Object connect(ObjectSelection os, ClientContext ctx, Session session) { return null; }
    public Object disconnect(ObjectSelection os, ClientContext ctx, Session session) { return null; }
    public Object get(ObjectSelection os, ENavigation navigation, ClientContext ctx, Session session) { return null; }
    public void cleanupResult(Object rootResult) { }
}
