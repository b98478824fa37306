package no.lanvezo.client.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;

import no.lanvezo.exception.GenovaClientFrameworkException;

import org.junit.Test;

/**
 * FileLauncher opens through the launcher named by the FileLauncher key: JDICLauncher over the
 * JDIC stand-in. Whether or not the test JVM's desktop can open anything, a file that does not
 * exist and an address that is no URI fail.
 */
public class FileLauncherTest {

    @Test
    public void failureToOpenGivesItsMessage() throws Exception {
        assertTrue(FileLauncher.getLauncher() instanceof JDICLauncher);
        File file = new File("no-such-file.txt");
        try {
            FileLauncher.openLocal(file);
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1401L, e.getErrMsg().getMsgNo());
            assertTrue(e.getMessage().startsWith("The file " + file + " could not be opened: "));
        }
        try {
            FileLauncher.openRemote(new URL("http://no where/"));
            fail();
        } catch (GenovaClientFrameworkException e) {
            assertEquals(-1402L, e.getErrMsg().getMsgNo());
            assertTrue(e.getMessage().startsWith("The address http://no where/ could not be opened: "));
        }
    }
}
