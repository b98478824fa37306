/*
 * Contract for a component that keeps an enabled state, holds EnableListener registrations and
 * fires EnableEvent objects to them through fireEnableEvent.
 */
package no.lanvezo.client.event;

public interface EnableNotifier {
    public void fireEnableEvent(EnableEvent e);
    public void addEnableListener(EnableListener listener);
    public void removeEnableListener(EnableListener listener);
    public void setEnabled(boolean enableState);
    public boolean isEnabled();

}
