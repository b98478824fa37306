/*
 * Passes requests to open a local file or a remote URL on to a LauncherInterface. The implementing
 * class is named by the registry property FileLauncher and created when the class loads;
 * setLauncher replaces it.
 */
package no.lanvezo.client.support;

import java.io.File;
import java.net.URL;

import no.lanvezo.support.ObjectFactory;
import no.lanvezo.support.Registry;

public class FileLauncher {
	private static final String PROP_NAME = "FileLauncher";
    private static String classPath = Registry.getRegistry().getGenovaProperty(PROP_NAME);
    static LauncherInterface launcher = (LauncherInterface) ObjectFactory.newObject (classPath);

    public static LauncherInterface getLauncher() {
        return launcher;
    }
    
    public static void setLauncher (LauncherInterface aLauncher) {
        launcher = aLauncher;
    }
    
    public static void openLocal (File file) {
        launcher.openLocal(file);    
    }

    public static void openRemote (URL url) {
        launcher.openRemote(url);
    }
}
