/*
 * Tests the local JGrapeService against the test database. Before each test the database holds
 * three seeded customers, two in Oslo and one in Bergen. Each test then drives find, findAll,
 * insert, update, save, connect, disconnect and delete through ObjectSelections that carry a root
 * object and a target role. Those selections are built by the customer and order helpers. Tests
 * also check that a multi-object insert that fails leaves no rows, and that updating a stale copy
 * is refused with message -1309.
 */
package no.lanvezo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.EFindMethod;
import no.lanvezo.support.FindData;
import no.lanvezo.support.ObjectSelection;
import no.lanvezo.testdomain.Customer;
import no.lanvezo.testdomain.PurchaseOrder;
import no.lanvezo.testdomain.SvcDb;

import org.junit.Before;
import org.junit.Test;

/**
 * D4 and D5: JGrapeLocal finds with a FindData and a mapping name, and runs CRUD on the test
 * application's role tree (TestOsManager, named in svctest.properties).
 */
public class JGrapeLocalTest {
    /**
     * The service under test; every call passes the same ClientContext.
     */
    private final JGrapeService local = new JGrapeLocal();
    private final ClientContext ctx = SvcDb.context();
    /**
     * Kept so a test can read the id that was stored for Ann during seeding.
     */
    private Customer ann;

    @Before
    public void seed() {
        // Runs before every test, so each test starts with exactly Ann, Bob and Cid and no orders.
        ann = new Customer("Ann", "Oslo");
        SvcDb.reset(new Object[] { ann, new Customer("Bob", "Oslo"), new Customer("Cid", "Bergen") });
    }

    private static ObjectSelection customer(Customer c) {
        return SvcDb.selection("customer", "customer", c);
    }

    private static ObjectSelection order(Customer c, PurchaseOrder o) {
        // The target role is "order" under root name "customer", and the order itself goes under
        // root name "order", so the role can read both the customer and the order from one
        // selection.
        ObjectSelection os = SvcDb.selection("customer", "order", c);
        os.putRootObject("order", o);
        return os;
    }

    private Customer find(String name) {
        // Passes a Customer with only a name set; the result is null when no row matches, which
        // the delete and rollback checks rely on.
        return (Customer) local.find(customer(new Customer(name, null)), ctx);
    }

    @Test
    public void findsWithFindDataAndMappingName() {
        FindData byQuery = new FindData();
        byQuery.setFindMethod(EFindMethod.QUERY);
        byQuery.setQuery("from Customer where city = ?");
        byQuery.addQueryParameter("Oslo");
        // Two of the three seeded customers live in Oslo.
        assertEquals(2, local.findAll(byQuery, ctx, SvcDb.MAPPING).size());

        FindData byKey = new FindData();
        byKey.setDomainClass(Customer.class);
        byKey.setKey(ann.getId());
        assertEquals("Ann", ((Customer) local.find(byKey, ctx, SvcDb.MAPPING)).getName());
    }

    @Test
    public void runsCrudOnTheRoleTree() {
        Customer dan = new Customer("Dan", "Oslo");
        local.insert(customer(dan), ctx);
        assertEquals(dan.getId(), find("Dan").getId());
        // A selection with a null customer lists every row: three seeded plus Dan.
        assertEquals(4, local.findAll(customer(null), ctx).size());

        dan.setCity("Molde");
        local.update(customer(dan), ctx);
        Customer saved = find("Dan");
        saved.setCity("Bergen");
        local.save(customer(saved), ctx);
        assertEquals("Bergen", find("Dan").getCity());

        PurchaseOrder o = new PurchaseOrder(new Integer(5), null);
        local.insert(order(dan, o), ctx);
        // connect sets the order's customer to the customer in the selection, and disconnect sets
        // it back to null.
        local.connect(order(dan, o), ctx);
        assertEquals(dan.getId(), ((PurchaseOrder) local.find(order(dan, o), ctx)).getCustomer().getId());
        local.disconnect(order(dan, o), ctx);
        assertNull(((PurchaseOrder) local.find(order(dan, o), ctx)).getCustomer());

        // A Customer carrying only the name is enough to identify Dan for deletion.
        local.delete(customer(new Customer("Dan", null)), ctx);
        assertNull(find("Dan"));
    }

    @Test
    public void failedWritesRollBackAndStaleUpdateGives1309() {
        ObjectSelection twice = customer(null);
        // The two Eves are inserted in one call; the second fails with -1201, and the assertNull
        // below shows the first was rolled back too.
        twice.putRootObjects("customer", Arrays.asList(new Customer[] { new Customer("Eve", "Oslo"), new Customer("Eve", "Oslo") }));
        try {
            local.insert(twice, ctx);
            fail();
        } catch (GenovaBaseException e) {
            assertEquals(-1201L, e.getErrMsg().getMsgNo());
        }
        assertNull(find("Eve"));

        // Two separate copies of Ann read at the same version; once the first is updated, the
        // second is stale.
        Customer first = find("Ann");
        Customer second = find("Ann");
        first.setCity("Molde");
        local.update(customer(first), ctx);
        second.setCity("Bergen");
        try {
            local.update(customer(second), ctx);
            fail();
        } catch (GenovaBaseException e) {
            assertEquals(-1309L, e.getErrMsg().getMsgNo());
        }
        // The refused update leaves the city written by the first update.
        assertEquals("Molde", find("Ann").getCity());
    }

    @Test
    public void unknownRoleFindsNull() {
        // A target role that is not in the role tree yields null rather than an exception, while
        // the same object under "customer" is found.
        assertNull(local.find(SvcDb.selection("customer", "nobody", ann), ctx));
        assertNotNull(local.find(customer(ann), ctx));
    }
}
