/*
 * Covers two helpers of the domain layer. The first test loads a lazy Hibernate proxy for a seeded
 * customer and checks that DomainUtil sees through it to Customer. It then sets lock flags on a
 * domain object and reads them back. The second test drives a DomainObjectProxy from DomainProxy
 * through attribute changes, clean checks, a revert and a failed write to an unknown attribute.
 */
package no.lanvezo.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import no.lanvezo.dataaccess.HibernateSession;
import no.lanvezo.dataaccess.Session;
import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.testdomain.Customer;
import no.lanvezo.testdomain.SvcDb;

import org.junit.Test;

/**
 * D6: DomainUtil on Hibernate proxies and lock flags; GenovaProxy change tracking through
 * DomainProxy.
 */
public class DomainUtilTest {

    @Test
    public void domainClassBehindAProxyAndLockFlags() {
        Customer ann = new Customer("Ann", "Oslo");
        SvcDb.reset(new Object[] { ann });
        Session s = SvcDb.open();
        try {
            // load returns an uninitialised proxy subclass, which is why its class differs from
            // Customer while DomainUtil still reports Customer for both the object and its class.
            Object proxy = ((HibernateSession) s).getSession().load(Customer.class, ann.getId());
            assertNotSame(Customer.class, proxy.getClass());
            assertSame(Customer.class, DomainUtil.getDomainClass(proxy));
            assertSame(Customer.class, DomainUtil.getDomainClass(proxy.getClass()));
        } finally {
            SvcDb.close(s);
        }
        // Byte arrays are compared by content, so a fresh {1, 2} equals the stored flag. An
        // Integer 1 and a Long 1 do not count as equal, and an object that is not persistent has
        // no flag.
        DomainUtil.setLockFlag(ann, new byte[] { 1, 2 });
        assertTrue(DomainUtil.equalsLockFlag(DomainUtil.getLockFlag(ann), new byte[] { 1, 2 }));
        assertFalse(DomainUtil.equalsLockFlag(new Integer(1), new Long(1)));
        assertNull(DomainUtil.getLockFlag("not persistent"));
    }

    @Test
    public void proxyTracksChangesAndRevertsThem() {
        Customer ann = new Customer("Ann", "Oslo");
        DomainProxy proxies = new DomainProxy(true, null);
        // Asking again for the same object and name gives back the same proxy, so all changes are
        // tracked in one place.
        DomainObjectProxy p = proxies.getProxy(ann, "customer");
        assertSame(p, proxies.getProxy(ann, "customer"));

        p.setAttribute("city", "Bergen");
        // Two writes keep the first clean value: after Bergen and then Molde, the object holds
        // Molde while the clean city is still Oslo.
        p.setAttribute("city", "Molde");
        assertEquals("Molde", ann.getCity());
        assertFalse(p.isClean("city"));
        assertTrue(p.isClean("name"));
        assertEquals("Oslo", p.getCleanVersionOfAttribute("city"));
        assertEquals("Oslo", ((Customer) p.getCleanVersionOfObject()).getCity());
        // Blanks around a string do not count when it is compared with the initial value.
        assertTrue(p.equalsInitialValue("city", " Oslo "));

        // The version is set on the object itself rather than through the proxy, and
        // equalsInitialValue still reports a match with 3.
        ann.setVersion(new Integer(3));
        assertTrue(p.equalsInitialValue("version", new Integer(3)));

        // reset writes the clean values back into the object, so the city returns to Oslo and no
        // attribute counts as changed.
        p.reset();
        assertTrue(p.isClean());
        assertEquals("Oslo", ann.getCity());

        DomainObjectProxy nameless = proxies.getProxy(new Customer(null, null), "customer");
        // A null initial name compares equal to both null and the empty string.
        assertTrue(nameless.equalsInitialValue("name", null));
        assertTrue(nameless.equalsInitialValue("name", ""));
        try {
            // Customer has no nickname attribute, so the write fails with message -1509 and leaves
            // the proxy clean.
            nameless.setAttribute("nickname", "Annie");
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1509L, e.getErrMsg().getMsgNo());
        }
        assertTrue(nameless.isClean());
    }
}
