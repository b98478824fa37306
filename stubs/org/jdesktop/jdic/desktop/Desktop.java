/*
 * Stand-in for JDIC (org.jdesktop.jdic.desktop), which no package registry serves. Only what
 * no.lanvezo.client.support.JDICLauncher calls is here; the work is handed on to java.awt.Desktop.
 */
package org.jdesktop.jdic.desktop;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens files and URLs in the desktop's default applications.
 */
public class Desktop {

    private Desktop() {
    }

    /**
     * Opens a file in the application the desktop associates with it.
     */
    public static void open(File file) throws DesktopException {
        try {
            desktop(java.awt.Desktop.Action.OPEN).open(file);
        }
        catch (IOException e) {
            throw new DesktopException(e.getMessage());
        }
        catch (IllegalArgumentException e) {
            throw new DesktopException(e.getMessage());
        }
    }

    /**
     * Shows a URL in the desktop's default browser.
     */
    public static void browse(URL url) throws DesktopException {
        try {
            desktop(java.awt.Desktop.Action.BROWSE).browse(url.toURI());
        }
        catch (IOException e) {
            throw new DesktopException(e.getMessage());
        }
        catch (URISyntaxException e) {
            throw new DesktopException(e.getMessage());
        }
    }

    private static java.awt.Desktop desktop(java.awt.Desktop.Action action) throws DesktopException {
        if (!java.awt.Desktop.isDesktopSupported()) {
            throw new DesktopException("No desktop is supported here");
        }
        java.awt.Desktop desktop = java.awt.Desktop.getDesktop();
        if (!desktop.isSupported(action)) {
            throw new DesktopException("The desktop does not support " + action);
        }
        return desktop;
    }
}
