/*
 * Service contract for data access through a caller-supplied Session. It covers lookups by key,
 * example or FindData, list queries, insert, update, merge, delete and association loading. Every
 * method takes the session explicitly, so session lifetime and transactions stay with the caller.
 */
package no.lanvezo.service;

import java.io.Serializable;
import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.FindData;

/**
 * Application interface for "direct" use of Hibernate.
 */

public interface DataService {

    Object find(Class domainClass, Object key, FindData findData, Session session);

    /**
     * Variant that locates a single object by the named key attributes of key rather than by an
     * identifier.
     */
    Object find(Class domainClass, Object key, List keyAttributeNames, FindData findData, Session session);

    Object find(FindData findData, Session session);

    List findAll(Class domainClass, Object example, FindData findData, Session session);

    List findAll(FindData findData, Session session);

    Serializable insert(Object transientObject, Session session);

    void update(Object detachedObject, Session session);
    
    Object merge(Object object, Session session);

    void delete(Object persistentObject, Session session);

    void delete(Object persistentObject, List keyAttributes, Session session);
    
    Object get(Object persistentObject, ENavigation navigation, Session session);

    void findAssociated(Object persistentObject, Session session);

}
