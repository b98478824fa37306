/*
 * Tests ObjectFactory, which creates objects by class name, either with the no-argument
 * constructor or with one chosen by parameter types. It also checks the error messages: -1701 when
 * the class is not found, -1702 when it cannot be constructed.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import no.lanvezo.exception.GenovaClientFrameworkException;

import org.junit.Test;

/**
 * S2: ObjectFactory creates objects by class name.
 */
public class ObjectFactoryTest {

    @Test
    public void createsByNameWithAndWithoutArguments() {
        assertTrue(ObjectFactory.newObject("no.lanvezo.support.FindData") instanceof FindData);
        // Integer.TYPE selects the (String, int) constructor; a scale of three shows 1.5 as 1.500.
        Numeric n = (Numeric) ObjectFactory.newObject("no.lanvezo.support.Numeric",
                new Class[] { String.class, Integer.TYPE }, new Object[] { "1.5", new Integer(3) });
        assertEquals("1.500", n.toString());
    }

    @Test
    public void unknownClassOrConstructorIsReported() {
        try {
            ObjectFactory.newObject("no.lanvezo.support.NoSuchClass");
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1701L, e.getErrMsg().getMsgNo());
            assertEquals("class no.lanvezo.support.ObjectFactory: the class no.lanvezo.support.NoSuchClass was not found.",
                    e.getErrMsg().getMessageText());
        }
        try {
            // With null types and arguments, the missing class is still what gets reported.
            ObjectFactory.newObject("no.lanvezo.support.NoSuchClass", null, null);
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1701L, e.getErrMsg().getMsgNo());
        }
        try {
            // A constructor lookup for a Date parameter fails with -1702.
            ObjectFactory.newObject("no.lanvezo.support.Numeric", new Class[] { java.util.Date.class }, new Object[] { null });
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1702L, e.getErrMsg().getMsgNo());
        }
        try {
            // IMessageHandler cannot be instantiated here either, which also gives -1702.
            ObjectFactory.newObject("no.lanvezo.support.IMessageHandler");
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1702L, e.getErrMsg().getMsgNo());
        }
    }
}
