/*
 * Contract for a value holder that keeps an initial value, displays values, reports whether it
 * changed and accepts value-changed listeners.
 */
package no.lanvezo.client.event;

public interface GenovaValueState {
    public void addValueChangedListener(GenovaValueChangedListener listener);

    public void resetState();

    public boolean isChanged();

    public void display(Object value);

    public Object getInitialValue();

    public void setInitialValue(Object value);
}
