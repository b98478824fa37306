package no.lanvezo.service;

import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectSelection;

/**
 * This strategy client interface is implemented by all manager classes.
 * A set of generic operations like save (create or update), update and delete are
 * supposed to work together with metadata etc to give a generic interface to
 * Domain objects.
 */

public interface Manager {

    /**
     * Every operation works in the given Session. The caller owns its transaction and closing.
     */
    Object find(ObjectSelection os, ClientContext clientContext, Session session);

    List findAll(ObjectSelection os, ClientContext clientContext, Session session);

    Object save(ObjectSelection os, ClientContext clientContext, Session session);

    Object insert(ObjectSelection os, ClientContext clientContext, Session session);

    Object update(ObjectSelection os, ClientContext clientContext, Session session);

    Object delete(ObjectSelection os, ClientContext clientContext, Session session);

    Object connect(ObjectSelection os, ClientContext clientContext, Session session);

    Object disconnect(ObjectSelection os, ClientContext clientContext, Session session);

    Object get(ObjectSelection os, ENavigation navigation, ClientContext clientContext, Session session);

    /**
     * JGrapeLocal calls this after the session is closed, only for successful save, insert and
     * update.
     */
    void cleanupResult(Object result);

}
