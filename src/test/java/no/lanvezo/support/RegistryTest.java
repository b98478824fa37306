/*
 * Tests the Registry singleton. It reads properties from genova.config.properties and application
 * properties from the file that configuration names for each application. An undefined key reports
 * -1001, and a file that cannot be found reports -1101.
 */
package no.lanvezo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import no.lanvezo.exception.GenovaBaseException;

import org.junit.Test;

/**
 * S1: the Registry reads genova.config.properties and the per-application files it names.
 */
public class RegistryTest {

    @Test
    public void readsConfigurationAndApplicationFile() {
        Registry reg = Registry.getRegistry();
        assertSame(reg, Registry.getRegistry());
        assertEquals("genova value", reg.getGenovaProperty("RegistryTest.key"));
        assertEquals("hello", reg.getApplicationProperty("RegistryTestApp", "greeting"));
        // getProperty with section "Application" reaches the same value as getApplicationProperty.
        assertEquals("hello", reg.getProperty("Application", "RegistryTestApp", "greeting"));
    }

    @Test
    public void missingKeyOrFileIsReported() {
        assertMsg(-1001L, "The property Database.Context.none.user is not defined.", new Runnable() {
            public void run() { Registry.getRegistry().getDatabaseContextProperty("none", "user"); } });
        assertMsg(-1001L, "The property nokey is not defined.", new Runnable() {
            public void run() { Registry.getRegistry().getApplicationProperty("RegistryTestApp", "nokey"); } });
        // An application with no entry in the configuration reports the missing
        // Application.NoSuchApp key rather than a missing file.
        assertMsg(-1001L, "The property Application.NoSuchApp is not defined.", new Runnable() {
            public void run() { Registry.getRegistry().getApplicationProperty("NoSuchApp", "greeting"); } });
        // This application is configured, but its file is absent.
        assertMsg(-1101L, "The file /RegistryTestMissing.properties was not found.", new Runnable() {
            public void run() { Registry.getRegistry().getApplicationProperty("RegistryTestMissing", "greeting"); } });
    }

    /**
     * Runs the call and requires a GenovaBaseException with exactly this number and text; a normal
     * return fails the test.
     */
    private static void assertMsg(long no, String text, Runnable call) {
        try {
            call.run();
            fail("no exception for " + no);
        } catch (GenovaBaseException e) {
            assertEquals(no, e.getErrMsg().getMsgNo());
            assertEquals(text, e.getErrMsg().getMessageText());
        }
    }
}
