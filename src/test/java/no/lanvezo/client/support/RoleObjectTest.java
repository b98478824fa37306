/*
 * Checks RoleObject, a graph of named roles joined by associations. Each association carries an
 * attribute name, a relation constant, a boolean flag and a type. The tests build small graphs
 * among the invoice, item, dim and customer roles. They check path search and loop detection, how
 * list-block arguments are collected by following associations, and how associations are read and
 * written on Customer and Invoice through fields or getter and setter pairs. The failure helper
 * turns a GenovaClientFrameworkException into its message number so that bad definitions can be
 * compared by number.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import no.lanvezo.exception.GenovaClientFrameworkException;

import org.junit.Test;

public class RoleObjectTest {

    /**
     * Customer offers its association only as a public field.
     */
    public static class Customer {
        public Invoice invoice;
    }

    /**
     * Invoice offers both access styles: items as a public field, and customer behind a getter and
     * a setter.
     */
    public static class Invoice {
        public Set items = new HashSet();
        private Customer customer;
        public Customer getCustomer() { return customer; }
        public void setCustomer(Customer customer) { this.customer = customer; }
    }

    /**
     * The roles are new for each test instance, so associations added in one test do not leak into
     * another.
     */
    private final RoleObject invoice = new RoleObject("invoice");
    private final RoleObject item = new RoleObject("item");
    private final RoleObject dim = new RoleObject("dim");
    private final RoleObject customer = new RoleObject("customer");

    /**
     * Returns the message number, or 0 if nothing was thrown; other exceptions pass through.
     */
    private long failure(Runnable r) {
        try {
            r.run();
        } catch (GenovaClientFrameworkException e) {
            return e.getErrMsg().getMsgNo();
        }
        return 0;
    }

    @Test
    public void pathsAndLoopsInTheRoleGraph() {
        invoice.addAssociation(item, "items", RoleObject.MORE_RELATED, false, Set.class);
        item.addAssociation(dim, "dims", RoleObject.MORE_RELATED, false, Set.class);
        invoice.addAssociation(customer, "customer", RoleObject.ONE_RELATED, true, Customer.class);
        // The path lists every role from the start role to the target, both ends included.
        assertEquals(Arrays.asList(new RoleObject[] {invoice, item, dim}), invoice.getPathToRole("dim"));
        // Associations are followed only from the role that declares them, so item has no route to
        // customer.
        assertNull(item.getPathToRole("customer"));
        assertFalse(invoice.hasLoopInAssociations());
        // A back edge from dim to item closes the cycle item → dim → item.
        dim.addAssociation(item, "item", RoleObject.ONE_RELATED, false, Object.class);
        assertTrue(invoice.hasLoopInAssociations());
        assertNull(item.getPathToRole("customer"));
        // Path search still ends, and finds customer, once the graph has a loop.
        assertEquals(Arrays.asList(new RoleObject[] {invoice, customer}), invoice.getPathToRole("customer"));
    }

    @Test
    public void listBlockArgsFollowSingleAssociationsBothWaysWithoutLooping() {
        invoice.addAssociation(customer, "customer", RoleObject.ONE_RELATED, true, Customer.class);
        // A single association in each direction between invoice and customer.
        customer.addAssociation(invoice, "invoice", RoleObject.ONE_RELATED, false, Invoice.class);
        Invoice anInvoice = new Invoice();
        Customer aCustomer = new Customer();
        anInvoice.setCustomer(aCustomer);
        aCustomer.invoice = anInvoice;
        // A proxy Listblock on which every method returns the role names {"invoice", "customer"}.
        Listblock inUse = (Listblock) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Listblock.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return new HashSet(Arrays.asList(new String[] {"invoice", "customer"}));
                }
            });
        Object[] args = new Object[3];
        // Slots are filled by type: the invoice itself, its customer reached through the
        // association, and null for String; the customer's association back to invoice is not
        // followed again.
        invoice.getListBlockArgs(anInvoice, invoice, inUse, new Class[] {Invoice.class, Customer.class, String.class}, args, 0);
        assertEquals(Arrays.asList(new Object[] {anInvoice, aCustomer, null}), Arrays.asList(args));
        // With only Invoice and String types, the result is just the invoice.
        assertEquals(Arrays.asList(new Object[] {anInvoice}), invoice.getListBlockArgs(anInvoice, new Class[] {Invoice.class, String.class}));
    }

    @Test
    public void associationsAreReachedThroughGettersSettersOrFields() {
        invoice.addAssociation(item, "items", RoleObject.MORE_RELATED, false, Set.class);
        invoice.addAssociation(customer, "customer", RoleObject.ONE_RELATED, true, Customer.class);
        // customer declares a parent relation to invoice through the "customer" attribute.
        customer.addAssociation(invoice, "customer", RoleObject.PARENT_RELATION, true, Customer.class);
        Invoice anInvoice = new Invoice();
        Customer aCustomer = new Customer();
        Set items = new HashSet(Arrays.asList(new String[] {"a", "b"}));

        RoleObject.AssociationAccess toCustomer = invoice.getAssociationAccess(customer);
        // An unset association reads as an empty collection.
        assertTrue(toCustomer.getAssociation(anInvoice).isEmpty());
        toCustomer.setAssociation(anInvoice, aCustomer);
        // setAssociation writes through Invoice's setter.
        assertSame(aCustomer, anInvoice.getCustomer());
        // A single related object comes back as a one-element set.
        assertEquals(new HashSet(Arrays.asList(new Object[] {aCustomer})), toCustomer.getAssociation(anInvoice));
        invoice.getAssociationAccess(item).setAssociation(anInvoice, items);
        // items is written through the public field, and the same Set instance is kept.
        assertSame(items, anInvoice.items);
        assertEquals(2, invoice.getAssociations(anInvoice).size());
        // The parent relation gives the invoice's customer.
        assertSame(aCustomer, customer.getParentDomainObject(anInvoice));
    }

    @Test
    public void badAssociationsGiveMessages() {
        assertEquals(-1508L, failure(new Runnable() {
            // Relation value 5 is rejected when the association is added.
            public void run() { invoice.addAssociation(item, "items", 5, false, Set.class); }
        }));
        invoice.addAssociation(customer, "buyer", RoleObject.ONE_RELATED, false, Customer.class);
        // Invoice has no "buyer" attribute, so getting or setting it through either access fails
        // with -1509.
        invoice.addAssociation(dim, "buyer", RoleObject.ONE_IN_MORE_RELATED, true, Customer.class);
        assertEquals(-1509L, failure(new Runnable() {
            public void run() { invoice.getAssociationAccess(customer).getAssociation(new Invoice()); }
        }));
        assertEquals(-1509L, failure(new Runnable() {
            public void run() { invoice.getAssociationAccess(dim).setAssociation(new Invoice(), null); }
        }));

        final RoleObject order = new RoleObject("order");
        order.addAssociation(item, "items", RoleObject.ONE_IN_MORE_RELATED, false, Set.class);
        final Invoice twoItems = new Invoice();
        twoItems.items.addAll(Arrays.asList(new String[] {"a", "b"}));
        assertEquals(-1507L, failure(new Runnable() {
            // A ONE_IN_MORE_RELATED association over a set of two items fails with -1507 when
            // list-block arguments are collected.
            public void run() { order.getListBlockArgs(twoItems, new Class[] {String.class}); }
        }));
    }
}
