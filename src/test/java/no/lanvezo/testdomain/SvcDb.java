package no.lanvezo.testdomain;

import no.lanvezo.dataaccess.HibernateSession;
import no.lanvezo.dataaccess.HibernateSessionFactory;
import no.lanvezo.dataaccess.Session;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.ObjectSelection;

/**
 * The test application's names (see genova.config.properties) and a way to start each test from
 * known rows.
 */
public final class SvcDb {
    public static final String APP = "svctest";
    public static final String SELECTION = "Customers";
    public static final String CONTEXT = "svcctx";
    public static final String MAPPING = "svcdb";

    private SvcDb() {
    }

    public static Session open() {
        return HibernateSessionFactory.getSessionfactory().getSession(CONTEXT, MAPPING);
    }

    public static void close(Session s) {
        HibernateSessionFactory.getSessionfactory().closeSession(s);
    }

    public static ClientContext context() {
        ClientContext ctx = new ClientContext();
        ctx.setApplicationName(APP);
        ctx.setDatabaseContext(CONTEXT);
        return ctx;
    }

    /** A selection of the test application with rootObject under rootName. */
    public static ObjectSelection selection(String rootName, String targetRole, Object rootObject) {
        return new ObjectSelection(rootObject, rootName, targetRole, APP, SELECTION);
    }

    /** Empties the tables and stores objects in that order, in one transaction. */
    public static void reset(Object[] objects) {
        Session s = open();
        try {
            s.beginTransaction();
            org.hibernate.Session hs = ((HibernateSession) s).getSession();
            hs.createQuery("delete from PurchaseOrder").executeUpdate();
            hs.createQuery("delete from Customer").executeUpdate();
            for (int i = 0; i < objects.length; i++) {
                s.insert(objects[i]);
            }
            s.commitTransaction();
        } finally {
            close(s);
        }
    }
}
