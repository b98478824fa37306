package no.lanvezo.client.component.menu;

import javax.swing.Action;
import javax.swing.JMenuItem;

import no.lanvezo.client.event.EnableEvent;
import no.lanvezo.client.event.EnableListener;
import no.lanvezo.client.event.EnableNotifier;

/**
 * Extends JMenuItem with its specialized features. The primary one being enable listeners.
  */
public class GenovaMenuItem extends JMenuItem implements EnableNotifier {

  public GenovaMenuItem(String text, String name) {
    super(text);
    if (name != null)
      setName(name);
    }

  public GenovaMenuItem(String text) {
    super(text);
    }

  public GenovaMenuItem(Action action) {
    super(action);
    }

  /**
  * Adds a EnableListener listener to this item.
  */
  public void addEnableListener(EnableListener listener) {
    listenerList.add(EnableListener.class, listener);
    }

  /**
  * Fires the event to be intercepted by a EnableListener.
  */
  public void fireEnableEvent(EnableEvent event) {
    Object[] listeners = listenerList.getListenerList();
    // The listener list stores pairs of class and listener. Stepping back by 2 from the last pair
    // notifies the newest listener first.
    for (int i = listeners.length-2; i>=0; i-=2)
      if (listeners[i] == EnableListener.class)
        ((EnableListener)listeners[i+1]).componentEnable(event);
    }

  /**
  * Removes the EnableListener listener from this item.
  */
  public void removeEnableListener(EnableListener listener) {
    listenerList.remove(EnableListener.class, listener);
    }

  /**
  * Overrides the method to fire a EnableEvent to any interested EnableListener.
  */
  public void setEnabled(boolean enabled) {
    boolean oldValue = isEnabled();
    boolean newValue = enabled;
    super.setEnabled(enabled);
    // The event fires on every call, even when oldValue equals newValue.
    fireEnableEvent(new EnableEvent(this, oldValue, newValue));
    }

  } // end class GenovaMenuItem
