/*
 * Contract for listeners told through componentEnable when an EnableEvent is fired.
 */
package no.lanvezo.client.event;

import java.util.EventListener;

public interface EnableListener extends EventListener {
    public void componentEnable(EnableEvent e);
}
