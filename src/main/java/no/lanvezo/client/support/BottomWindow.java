package no.lanvezo.client.support;

/**
 * Marker interface.
 */

public interface BottomWindow {
    
    
}
