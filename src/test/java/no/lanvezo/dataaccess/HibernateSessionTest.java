/*
 * Exercises HibernateSession against the in-memory test database. Before each test, SvcDb.reset
 * reseeds three customers and two orders, and a new session is opened and then closed after the
 * test. Lookups go through FindData, whose find method selects a lookup by key, by example, by
 * criteria or by HQL query. The transaction test reopens the session, so a re-read sees only what
 * reached the database.
 */
package no.lanvezo.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.List;

import no.lanvezo.support.EFindMethod;
import no.lanvezo.support.FindData;
import no.lanvezo.support.FindOrder;
import no.lanvezo.testdomain.Customer;
import no.lanvezo.testdomain.PurchaseOrder;
import no.lanvezo.testdomain.SvcDb;

import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * D2: HibernateSession finds by key, example, criteria and query, and runs transactions.
 */
public class HibernateSessionTest {
    private Customer cid;
    private Session session;

    @Before
    public void seed() {
        Customer ann = new Customer("Ann", "Oslo");
        // cid is kept in a field because its id is needed for the key lookup after seeding.
        cid = new Customer("Cid", "Bergen");
        SvcDb.reset(new Object[] { ann, new Customer("Bob", "Oslo"), cid,
                new PurchaseOrder(new Integer(10), ann), new PurchaseOrder(new Integer(20), cid) });
        session = SvcDb.open();
    }

    @After
    public void close() {
        SvcDb.close(session);
    }

    /**
     * Sets only the method and the domain class. The query lookup passes null here because the HQL
     * names the entity itself.
     */
    private static FindData findData(EFindMethod method, Class domainClass) {
        FindData fd = new FindData();
        fd.setFindMethod(method);
        fd.setDomainClass(domainClass);
        return fd;
    }

    private static String names(List customers) {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = customers.iterator(); it.hasNext();) {
            // A comma is added only when another element follows, so the result order reads as one
            // string, for example Bob,Ann.
            sb.append(((Customer) it.next()).getName()).append(it.hasNext() ? "," : "");
        }
        return sb.toString();
    }

    @Test
    public void findsByKeyExampleCriteriaAndQuery() {
        FindData byKey = findData(EFindMethod.DEFAULT, Customer.class);
        byKey.setKey(cid.getId());
        assertEquals("Cid", ((Customer) session.get(byKey)).getName());

        FindData byExample = findData(EFindMethod.EXAMPLE, Customer.class);
        // Null properties do not count in the example, so only city Oslo filters. Descending name
        // order puts Bob before Ann, and get returns the first match, Bob.
        byExample.setExample(new Customer(null, "Oslo"));
        byExample.addOrder(FindOrder.desc("name"));
        assertEquals("Bob,Ann", names(session.getAll(byExample)));
        assertEquals("Bob", ((Customer) session.get(byExample)).getName());

        FindData byAlias = findData(EFindMethod.CRITERIA, PurchaseOrder.class);
        // The alias c on the customer association lets the restriction reach the customer's city.
        // Only Cid lives in Bergen, so only his order of 20 is found.
        byAlias.addCriterionAlias("customer", "c");
        byAlias.addCriterion(Restrictions.eq("c.city", "Bergen"));
        List orders = session.getAll(byAlias);
        assertEquals(1, orders.size());
        assertEquals(new Integer(20), ((PurchaseOrder) orders.get(0)).getAmount());

        // A default FindData sets no limit on a query.
        FindData byQuery = findData(EFindMethod.QUERY, null);
        // The ? is bound by position from addQueryParameter. Ordering by name gives Ann,Bob, and a
        // maximum of one result cuts that to Ann.
        byQuery.setQuery("from Customer where city = ? order by name");
        byQuery.addQueryParameter("Oslo");
        assertEquals("Ann,Bob", names(session.getAll(byQuery)));
        byQuery.setMaxResults(1);
        assertEquals("Ann", names(session.getAll(byQuery)));
    }

    private Object findAgain(FindData byKey) {
        // Closing and reopening drops whatever the old session held, so the get that follows reads
        // from the database.
        SvcDb.close(session);
        session = SvcDb.open();
        return session.get(byKey);
    }

    @Test
    public void rollbackDropsAndCommitKeepsAnInsert() {
        FindData byKey = findData(EFindMethod.DEFAULT, Customer.class);
        session.beginTransaction();
        // insert returns the generated key, which becomes the lookup key for the check after the
        // rollback.
        byKey.setKey(session.insert(new Customer("Dan", "Oslo")));
        assertTrue(session.hasActiveTransaction());
        session.rollbackTransaction();
        assertFalse(session.hasActiveTransaction());
        // After a rollback the row must be absent, so the fresh session finds null; after a commit
        // the same lookup finds Dan.
        assertNull(findAgain(byKey));

        session.beginTransaction();
        byKey.setKey(session.insert(new Customer("Dan", "Oslo")));
        session.commitTransaction();
        assertEquals("Dan", ((Customer) findAgain(byKey)).getName());
    }
}
