/*
 * Implements DataService as a thin layer over Session. The find and findAll variants complete a
 * FindData before passing it to session.get or getAll, and the write methods pass straight
 * through. Delete by key attributes is a lookup followed by a delete. A FindData supplied by the
 * caller is modified in place.
 */
package no.lanvezo.service;

import java.io.Serializable;
import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.domain.DomainUtil;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.EFindMethod;
import no.lanvezo.support.FindData;

/**
 * Application interface for "direct" use of Hibernate.
 */

public class DataServiceImpl implements DataService {

    /**
     * A null FindData becomes a fresh default one. Otherwise the caller's object is mutated, and
     * its domain class is always overwritten.
     */
    public Object find(Class domainClass, Object key, FindData findData, Session session) {
        if (findData == null) {
            findData = new FindData();
        }
        findData.setDomainClass(domainClass);
        // For EXAMPLE the key doubles as the example, and for DEFAULT it doubles as the
        // identifier, but only when none is already set. Other find methods ignore key.
        if (findData.getFindMethod().equals(EFindMethod.EXAMPLE)) {
            if (findData.getExample() == null) {
                findData.setExample(key);
            }
        } else if (findData.getFindMethod().equals(EFindMethod.DEFAULT)) {
            if (findData.getKey() == null) {
                // The cast throws ClassCastException when key is not Serializable.
                findData.setKey((Serializable) key);
            }
        }
        return session.get(findData);
    }

    public Object find(Class domainClass, Object key, List keyAttributeNames, FindData findData,
                       Session session) {
        // Criteria are built from key and keyAttributeNames only when findData is null; a supplied
        // FindData leaves keyAttributeNames unused. With CRITERIA set, the delegated find skips
        // both key branches.
        if (findData == null) {
            findData = new FindData();
            findData.setFindMethod(EFindMethod.CRITERIA);
            findData.setCriterions(session.buildCriterionList(key, keyAttributeNames));
        }
        return find(domainClass, key, findData, session);
    }

    public Object find(FindData findData, Session session) {
        return session.get(findData);
    }

    public List findAll(Class domainClass, Object example, FindData findData, Session session) {
        if (findData == null) {
            findData = new FindData();
        }
        findData.setDomainClass(domainClass);
        // Only EXAMPLE uses the example argument; there is no key branch here.
        if (findData.getFindMethod().equals(EFindMethod.EXAMPLE)) {
            if (findData.getExample() == null) {
                findData.setExample(example);
            }
        }
        return session.getAll(findData);
    }

    public List findAll(FindData findData, Session session) {
        return session.getAll(findData);
    }

    public Serializable insert(Object transientObj, Session session) {
        return session.insert(transientObj);
    }

    public void update(Object detachedObj, Session session) {
        session.update(detachedObj);
    }

    public Object merge(Object object, Session session) {
        return session.merge(object);
    }

    public void delete(Object persistentObj, Session session) {
        session.delete(persistentObj);
    }

    public void delete(Object persistentObj, List keyAttributes, Session session) {
        // Resolves the stored instance by the key attributes of persistentObj, then deletes that
        // instance instead of persistentObj itself.
        session.delete(find(DomainUtil.getDomainClass(persistentObj), persistentObj, keyAttributes, null, session));
    }

    public Object get(Object persistentObj, ENavigation navigation, Session session) {
        return null;
    }

    /**
     * Utilize the enable load (fetch) op to retrieve associations related to this object.
     *
     * @param persistentObject to find associations for.
     */
    public void findAssociated(Object persistentObject, Session session) {
        session.initialize(persistentObject);
    }

}
