/*
 * Checks how HibernateSessionFactory hands out sessions. Asking twice for the same context and
 * mapping returns the same session until it is closed. After that, a new session is built on the
 * same Hibernate SessionFactory. A null context falls back to the default database, and an unknown
 * context raises catalog message -1001.
 */
package no.lanvezo.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.testdomain.SvcDb;

import org.junit.Test;

/**
 * D1: one session factory per (database context, mapping) from the Registry keys, or from
 * hibernate.cfg.xml when either is null.
 */
public class HibernateSessionFactoryTest {

    private static String url(Session s) throws Exception {
        // Reads the JDBC URL from the live connection behind the Hibernate session, which shows
        // which database a session actually reached.
        return ((HibernateSession) s).getSession().connection().getMetaData().getURL();
    }

    @Test
    public void opensOneFactoryPerContextAndMapping() throws Exception {
        SessionFactory factory = HibernateSessionFactory.getSessionfactory();
        Session s = factory.getSession(SvcDb.CONTEXT, SvcDb.MAPPING);
        assertSame(s, factory.getSession(SvcDb.CONTEXT, SvcDb.MAPPING));
        assertEquals("jdbc:h2:mem:svcdb", url(s));
        // Kept so that, after the close, the test can show the next session for the same pair
        // shares this underlying factory.
        org.hibernate.SessionFactory built = ((HibernateSession) s).getSession().getSessionFactory();
        factory.closeSession(s);

        Session again = factory.getSession(SvcDb.CONTEXT, SvcDb.MAPPING);
        assertNotSame(s, again);
        assertSame(built, ((HibernateSession) again).getSession().getSessionFactory());
        factory.closeSession(again);

        // A null context takes the default configuration, which here reaches the svcdefault
        // in-memory database instead of svcdb.
        Session byDefault = factory.getSession(null, SvcDb.MAPPING);
        assertEquals("jdbc:h2:mem:svcdefault", url(byDefault));
        factory.closeSession(byDefault);
    }

    @Test
    public void unknownContextGives1001() {
        try {
            HibernateSessionFactory.getSessionfactory().getSession("nosuchctx", SvcDb.MAPPING);
            fail();
        } catch (GenovaBaseException e) {
            assertEquals(-1001L, e.getErrMsg().getMsgNo());
        }
    }
}
