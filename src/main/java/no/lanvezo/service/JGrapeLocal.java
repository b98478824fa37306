/*
 * Implements JGrapeService by opening a new Session for each call from one shared factory and
 * closing it again before returning. The work is delegated either to the Manager that OsManager
 * picks for the object selection, or, for FindData calls, to a new DataServiceImpl. Read calls run
 * without a transaction. Save, insert, update, delete, connect and disconnect wrap the manager
 * call in begin and commit, and roll back on RuntimeException. The database mapping name is either
 * supplied by the caller or looked up in the registry from the selection's application and name.
 */
package no.lanvezo.service;

import java.util.List;

import no.lanvezo.dataaccess.HibernateSessionFactory;
import no.lanvezo.dataaccess.Session;
import no.lanvezo.dataaccess.SessionFactory;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.FindData;
import no.lanvezo.support.ObjectSelection;
import no.lanvezo.support.Registry;

/**
 * JGrapeLocal implements JGrapeService on top of the Manager classes,
 * opening and closing a session for each call.
 */
public class JGrapeLocal implements JGrapeService {

    /**
     * Obtained once when the class initializes and shared by all instances and threads; every
     * session opened here is handed back to it through closeSession.
     */
    private static final SessionFactory factory = HibernateSessionFactory.getSessionfactory();

    public Object find(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        // The session is opened before the try, so a failure in getSession propagates without
        // closeSession being called. Once the session is open, the finally block closes it on both
        // success and failure.
        Session session = getSession(objectSelection, ctx);
        try {
            result = OsManager.getManager(objectSelection).find(objectSelection, ctx, session);
        } catch (RuntimeException e) {
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    public Object find(FindData findData, ClientContext ctx, String dbMapping) {
        Object result = null;
        // The caller names the mapping directly instead of having it derived from an object
        // selection.
        Session session = getSession(ctx, dbMapping);
        try {
            DataService dataService = new DataServiceImpl();
            result = dataService.find(findData, session);
        } catch (RuntimeException e) {
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    public List findAll(ObjectSelection objectSelection, ClientContext ctx) {
        List result = null;
        Session session = getSession(objectSelection, ctx);
        try {
            result = OsManager.getManager(objectSelection).findAll(objectSelection, ctx, session);
        } catch (RuntimeException e) {
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    public List findAll(FindData findData, ClientContext ctx, String dbMapping) {
        List result = null;
        Session session = getSession(ctx, dbMapping);
        try {
            DataService dataService = new DataServiceImpl();
            result = dataService.findAll(findData, session);
        } catch (RuntimeException e) {
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    public Object save(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        // The manager is resolved before the session opens, so a failed lookup opens no session.
        // The same manager is kept for cleanupResult after the session is closed.
        Manager manager = OsManager.getManager(objectSelection);
        Session session = getSession(objectSelection, ctx);
        try {
            session.beginTransaction();
            result = manager.save(objectSelection, ctx, session);
            session.commitTransaction();
        } catch (RuntimeException e) {
            // Rollback is attempted only while a transaction is still active. The original
            // exception is then rethrown, and the finally block still closes the session.
            if (session.hasActiveTransaction())
                session.rollbackTransaction();
            throw e;
        } finally {
            factory.closeSession(session);
        }
        // Runs only on success and after the session is closed, so cleanup handles the result
        // outside any session. Insert and update do the same, while delete, connect and disconnect
        // skip this step.
        manager.cleanupResult(result);
        return result;
    }

    public Object insert(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        Manager manager = OsManager.getManager(objectSelection);
        Session session = getSession(objectSelection, ctx);
        try {
            session.beginTransaction();
            result = manager.insert(objectSelection, ctx, session);
            session.commitTransaction();
        } catch (RuntimeException e) {
            if (session.hasActiveTransaction())
                session.rollbackTransaction();
            throw e;
        } finally {
            factory.closeSession(session);
        }
        manager.cleanupResult(result);
        return result;
    }

    public Object update(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        Manager manager = OsManager.getManager(objectSelection);
        Session session = getSession(objectSelection, ctx);
        try {
            session.beginTransaction();
            result = manager.update(objectSelection, ctx, session);
            session.commitTransaction();
        } catch (RuntimeException e) {
            if (session.hasActiveTransaction())
                session.rollbackTransaction();
            throw e;
        } finally {
            factory.closeSession(session);
        }
        manager.cleanupResult(result);
        return result;
    }

    public Object delete(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        Session session = getSession(objectSelection, ctx);
        try {
            session.beginTransaction();
            result = OsManager.getManager(objectSelection).delete(objectSelection, ctx, session);
            session.commitTransaction();
        } catch (RuntimeException e) {
            if (session.hasActiveTransaction())
                session.rollbackTransaction();
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    public Object connect(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        Session session = getSession(objectSelection, ctx);
        try {
            session.beginTransaction();
            result = OsManager.getManager(objectSelection).connect(objectSelection, ctx, session);
            session.commitTransaction();
        } catch (RuntimeException e) {
            if (session.hasActiveTransaction())
                session.rollbackTransaction();
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    public Object disconnect(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        Session session = getSession(objectSelection, ctx);
        try {
            session.beginTransaction();
            result = OsManager.getManager(objectSelection).disconnect(objectSelection, ctx, session);
            session.commitTransaction();
        } catch (RuntimeException e) {
            if (session.hasActiveTransaction())
                session.rollbackTransaction();
            throw e;
        } finally {
            factory.closeSession(session);
        }
        return result;
    }

    /**
     * Navigation is not supported; the session is opened and closed and null is returned.
     */
    public Object get(ObjectSelection objectSelection, ENavigation navigation, ClientContext ctx) {
        Object result = null;
        Session session = getSession(objectSelection, ctx);
        factory.closeSession(session);
        return result;
    }

    // ================= Start private part

    /** 
     * Get the name of the database resource mapping to be used for the specific objectSelection 
     */
    private String getDatabaseMappingName(ObjectSelection objectSelection) {
        Registry reg = Registry.getRegistry();
        // For application crm and selection Customer, the lookup becomes
        // getApplicationProperty("crm.osmapping", "Customer"); the returned value is the mapping
        // name handed to the factory.
        StringBuffer sb = new StringBuffer().append(objectSelection.getApplicationName()).append(".osmapping");
        return reg.getApplicationProperty(sb.toString(), objectSelection.getObjectSelectionName());
    }


    private Session getSession(ObjectSelection objectSelection, ClientContext ctx) {
        // Both getSession overloads use the client's database context. This one derives the
        // mapping name through the registry on each call, while the other takes it from the
        // caller.
        return factory.getSession(ctx.getDatabaseContext(), getDatabaseMappingName(objectSelection));
    }

    private Session getSession(ClientContext ctx, String dbMapping) {
        return factory.getSession(ctx.getDatabaseContext(), dbMapping);
    }
}
