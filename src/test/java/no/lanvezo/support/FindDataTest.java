/*
 * Checks the objects that carry a search or a selection to the service. A FindData with query,
 * parameter and sort order, held in an ObjectSelection, and a ClientContext must come back intact
 * from Java serialization. The second test covers the defaults of FindData and ObjectSelection,
 * and whether a derived ClientContext shares its parameters.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/**
 * S7: FindData, FindOrder, EFindMethod, ObjectSelection and ClientContext carry a search or a
 * selection to the service.
 */
public class FindDataTest {

    @Test
    public void selectionWithSearchReachesTheServiceIntact() throws Exception {
        FindData fd = new FindData();
        fd.setFindMethod(EFindMethod.QUERY);
        fd.setQuery("from Item where name = ?");
        fd.addQueryParameter("x");
        fd.addOrder(FindOrder.desc("name"));
        ObjectSelection sel = new ObjectSelection("root", "item", "Root", "Sales", "items");
        sel.setFindData(fd);
        ClientContext ctx = new ClientContext();
        ctx.setParam("k", "v");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(sel);
        out.writeObject(ctx);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        ObjectSelection got = (ObjectSelection) in.readObject();
        ClientContext gotCtx = (ClientContext) in.readObject();

        FindData f = got.getFindData();
        // After deserialization the find method is a different object from the constant, yet
        // equals, hashing and the EXAMPLE check still treat it as QUERY; comparisons therefore
        // need equals, not ==.
        assertNotSame(EFindMethod.QUERY, f.getFindMethod());
        assertEquals(EFindMethod.QUERY, f.getFindMethod());
        assertFalse(EFindMethod.EXAMPLE.equals(f.getFindMethod()));
        assertTrue(new HashSet(Collections.singleton(EFindMethod.QUERY)).contains(f.getFindMethod()));
        assertEquals("x", f.getQueryParameters().get(0));
        FindOrder order = (FindOrder) f.getOrder().get(0);
        assertEquals("name", order.getPropertyName());
        assertFalse(order.getAscending());
        // With a null name, the object stored under the current root name is returned, here the
        // first constructor argument.
        assertEquals("root", got.getRootObject(null));
        assertEquals("v", gotCtx.getParam("k"));
    }

    @Test
    public void defaultsAndSharing() {
        FindData fd = new FindData();
        // A null find method falls back to DEFAULT.
        fd.setFindMethod(null);
        assertSame(EFindMethod.DEFAULT, fd.getFindMethod());
        assertNull(fd.getCriterion());
        fd.addCriterion("a");
        // setCriterion after addCriterion still leaves a single criterion in the list.
        fd.setCriterion("b");
        assertEquals(1, fd.getCriterions().size());

        // The first argument acts as the root name: putRootObject with a null name stores under
        // it, and once the current name is r2, a null name no longer finds the object.
        ObjectSelection sel = new ObjectSelection("r1", null, null, null);
        sel.putRootObject(null, "one");
        sel.setCurrentRootName("r2");
        assertNull(sel.getRootObject(null));
        assertEquals("one", sel.getRootObject("r1"));

        ClientContext ctx = new ClientContext();
        // A context built with false sees parameters set on ctx afterwards; one built with true
        // does not.
        ClientContext shared = new ClientContext(ctx, false);
        ClientContext own = new ClientContext(ctx, true);
        ctx.setParam("k", "v");
        assertEquals("v", shared.getParam("k"));
        assertNull(own.getParam("k"));
    }
}
