package no.lanvezo.service;

import java.util.List;

import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.FindData;
import no.lanvezo.support.ObjectSelection;

/**
 * JGrapeService implements a CRUD (create/save, rd read, update, delete) set
 * of features on a hierarchical structure of Domain objects.
 * <p/>
 * This all requires metadata to understand how to treat the domain-object
 * structure, such as Object-Selections and Hibernate mappings.
 */
public interface JGrapeService {

    /**
     * In JGrapeLocal each call gets its own session. ObjectSelection forms resolve the mapping
     * through the Registry, and FindData forms use dbMapping directly.
     */
    Object find(ObjectSelection objectSelection, ClientContext ctx);

    Object find(FindData findData, ClientContext ctx, String dbMapping);

    List findAll(ObjectSelection objectSelection, ClientContext ctx);

    List findAll(FindData findData, ClientContext ctx, String dbMapping);

    /**
     * In JGrapeLocal, writes run in one transaction per call and roll back on a RuntimeException.
     * Only save, insert and update results go through cleanupResult.
     */
    Object save(ObjectSelection objectSelection, ClientContext ctx);

    Object insert(ObjectSelection objectSelection, ClientContext ctx);

    Object update(ObjectSelection objectSelection, ClientContext ctx);

    Object delete(ObjectSelection objectSelection, ClientContext ctx);

    Object connect(ObjectSelection objectSelection, ClientContext ctx);

    Object disconnect(ObjectSelection objectSelection, ClientContext ctx);

    /**
     * get a related object to the object supplied in ObjectSelection
     *
     * @param objectSelection The parent ObjectSelection which contains the object to which a related object is needed
     *                        and ObjectSelection field which points to the joined, related table to the host DomainObject
     * @param navigation      contains the navigational path to the related object
     * @param ctx             the client context for DB location
     * @return the requested, related object
     */
    Object get(ObjectSelection objectSelection, ENavigation navigation, ClientContext ctx);
}
