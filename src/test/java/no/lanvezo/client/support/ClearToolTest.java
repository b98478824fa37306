/*
 * Checks ClearTool on two roles, order and line, each built from a TestNode with a recording list
 * block, plus an association from order to line. The map handed to ClearTool ties each name to the
 * set of its roles. calls collects every list-block method invoked, written as name.method.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import no.lanvezo.testsupport.TestNode;

import org.junit.Test;

public class ClearToolTest {

    private final List calls = new Vector();

    /** A list block that records which clear it was asked for. */
    private Listblock listBlock(final String name) {
        return (Listblock) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Listblock.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // hashCode and equals answer by identity so the proxy can be kept in
                    // hash-based collections; every other call is recorded.
                    if (m.getName().equals("hashCode")) return new Integer(System.identityHashCode(proxy));
                    if (m.getName().equals("equals")) return Boolean.valueOf(proxy == args[0]);
                    calls.add(name + "." + m.getName());
                    return null;
                }
            });
    }

    private TestNode role(String name, Map roles) {
        TestNode node = new TestNode(name);
        // A non-zero state lets the test see clearing bring it back to 0.
        node.setState(2, false);
        node.role.addSimpleBlock(node);
        node.role.addListBlock(listBlock(name), new Class[0]);
        roles.put(name, new HashSet(Collections.singleton(node.role)));
        return node;
    }

    @Test
    public void clearToolClearsARoleAndItsAssociatedRoles() {
        Map roles = new HashMap();
        TestNode order = role("order", roles);
        TestNode line = role("line", roles);
        order.role.addAssociation(line.role, "lines", RoleObject.MORE_RELATED, false, null);
        ClearTool tool = new ClearTool(roles);

        // clear purges both list blocks, in no asserted order, and clears each node once.
        tool.clear("order");
        assertEquals(new HashSet(calls), new HashSet(java.util.Arrays.asList(new String[] {"order.purgeAllLines", "line.purgeAllLines"})));
        assertTrue(order.cleared == 1 && line.cleared == 1);
        assertTrue(order.getState() == 0 && line.getState() == 0);

        calls.clear();
        // clearRole clears only the order's selected lines but still purges the associated line
        // block, order first.
        tool.clearRole("order");
        assertEquals("[order.clearSelectedLines, line.purgeAllLines]", calls.toString());
        assertTrue(order.cleared == 2 && line.cleared == 2);

        tool.clearKeepKeys("order");
        // clearKeepKeys keeps the order's keys while the associated line is cleared in full.
        assertTrue(order.keptKeys == 1 && line.cleared == 3);
        // Unknown role names are passed over without an exception.
        tool.clear("unknown");
        tool.clearKeepKeys("unknown");
    }
}
