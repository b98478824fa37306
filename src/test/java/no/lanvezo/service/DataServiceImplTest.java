/*
 * Runs DataServiceImpl against the in-memory test database, reseeded before each test with three
 * customers and one order belonging to Ann. Reads go through find and findAll: by key, by named
 * key attributes, or by example with ordering from FindData. Writes run in one transaction and are
 * checked from a fresh session, so the results come from the database rather than from what the
 * session held.
 */
package no.lanvezo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import no.lanvezo.dataaccess.Session;
import no.lanvezo.support.EFindMethod;
import no.lanvezo.support.FindData;
import no.lanvezo.support.FindOrder;
import no.lanvezo.testdomain.Customer;
import no.lanvezo.testdomain.PurchaseOrder;
import no.lanvezo.testdomain.SvcDb;

import org.junit.Before;
import org.junit.Test;

/**
 * D3: DataServiceImpl finds, writes and deletes through a session.
 */
public class DataServiceImplTest {
    /**
     * Key-attribute list that identifies customers by name instead of by id, for both find and
     * delete.
     */
    private static final List BY_NAME = Arrays.asList(new String[] { "name" });
    private final DataService service = new DataServiceImpl();
    private Customer ann;
    private Customer bob;
    private PurchaseOrder order;

    @Before
    public void seed() {
        ann = new Customer("Ann", "Oslo");
        bob = new Customer("Bob", "Oslo");
        order = new PurchaseOrder(new Integer(10), ann);
        SvcDb.reset(new Object[] { ann, bob, new Customer("Cid", "Bergen"), order });
    }

    @Test
    public void findsByKeyAttributesExampleAndAll() {
        Session s = SvcDb.open();
        try {
            order = (PurchaseOrder) service.find(PurchaseOrder.class, order.getId(), null, s);
            // findAssociated runs while the session is still open so that the order's customer
            // gets loaded; its city is then read after the close.
            service.findAssociated(order.getCustomer(), s);
        } finally {
            SvcDb.close(s);
        }
        assertEquals("Oslo", order.getCustomer().getCity());

        s = SvcDb.open();
        try {
            // Only name is used as a key attribute, so the probe's null city plays no part.
            Customer found = (Customer) service.find(Customer.class, new Customer("Ann", null), BY_NAME, null, s);
            assertEquals(ann.getId(), found.getId());

            FindData byExample = new FindData();
            byExample.setFindMethod(EFindMethod.EXAMPLE);
            byExample.addOrder(FindOrder.desc("name"));
            // The example customer is passed alongside the FindData, which carries only the method
            // and the order. Of the two Oslo customers, descending names put Bob first.
            assertEquals("Bob", ((Customer) service.find(Customer.class, new Customer(null, "Oslo"), byExample, s)).getName());
            assertEquals(2, service.findAll(Customer.class, null, byExample, s).size());
            // With neither example nor FindData, every seeded customer comes back: 3.
            assertEquals(3, service.findAll(Customer.class, null, null, s).size());
        } finally {
            SvcDb.close(s);
        }
    }

    @Test
    public void insertsUpdatesMergesAndDeletesByKeyAttributes() {
        // ann and bob are changed before the session opens, so these changes reach the database
        // only through update and merge.
        ann.setCity("Molde");
        bob.setCity("Bergen");
        Session s = SvcDb.open();
        try {
            s.beginTransaction();
            service.insert(new Customer("Dan", "Oslo"), s);
            service.update(ann, s);
            // merge returns a persistent instance, not the detached bob passed in.
            assertNotSame(bob, service.merge(bob, s));
            // The probe carries only a name, and BY_NAME makes delete find the stored Cid by that
            // name.
            service.delete(new Customer("Cid", null), BY_NAME, s);
            s.commitTransaction();
        } finally {
            SvcDb.close(s);
        }
        // A new session shows the commit took effect: Dan was inserted, the cities of ann and bob
        // were saved, and Cid is gone.
        s = SvcDb.open();
        try {
            assertEquals("Oslo", ((Customer) service.find(Customer.class, new Customer("Dan", null), BY_NAME, null, s)).getCity());
            assertEquals("Molde", ((Customer) service.find(Customer.class, ann, BY_NAME, null, s)).getCity());
            assertEquals("Bergen", ((Customer) service.find(Customer.class, bob, BY_NAME, null, s)).getCity());
            assertNull(service.find(Customer.class, new Customer("Cid", null), BY_NAME, null, s));
        } finally {
            SvcDb.close(s);
        }
    }
}
