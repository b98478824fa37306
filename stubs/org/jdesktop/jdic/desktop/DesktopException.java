/*
 * Stand-in for JDIC (org.jdesktop.jdic.desktop), which no package registry serves. Only what
 * no.lanvezo.client.support.JDICLauncher calls is here.
 */
package org.jdesktop.jdic.desktop;

/**
 * Tells why a file or URL could not be opened.
 */
public class DesktopException extends Exception {

    public DesktopException(String msg) {
        super(msg);
    }
}
