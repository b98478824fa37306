/*
 * Extends a Swing dialog with a slot for a GenovaDialogController and lets it take over keyboard
 * shortcuts from a GenovaDialogFrame. Every constructor chains to a JDialog constructor, and the
 * no-argument one uses a null Frame owner and is not modal. copyActions moves window-level key
 * bindings from the frame's root pane into the dialog's root pane, leaving the dialog's own
 * bindings in place.
 */
package no.lanvezo.client.component;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import no.lanvezo.client.support.GenovaDialogController;
import no.lanvezo.client.support.GenovaDialogFrame;

/**
 * A JDialog with added support for Genova. 
 * 
 */
public class GenovaDialogBox extends JDialog {
  
  /**
   * Set only through setController; no constructor assigns it, so it stays null until then.
   */
  private GenovaDialogController controller;
  
  public GenovaDialogBox() throws HeadlessException {
    // The cast selects the Frame constructor; a bare null would be ambiguous between the Dialog
    // and Frame overloads.
    this((Frame)null, false);
  }

  public GenovaDialogBox(Dialog owner) throws HeadlessException {
    this(owner, false);
  }

  public GenovaDialogBox(Dialog owner, boolean modal) throws HeadlessException {
    this(owner, null, modal);
  }

  public GenovaDialogBox(Frame owner) throws HeadlessException {
    this(owner, false);
  }

  public GenovaDialogBox(Frame owner, boolean modal) throws HeadlessException {
    this(owner, null, modal);
  }

  public GenovaDialogBox(Dialog owner, String title) throws HeadlessException {
    this(owner, title, false);
  }

  public GenovaDialogBox(Dialog owner, String title, boolean modal) throws HeadlessException {
    super(owner, title, modal);
  }

  public GenovaDialogBox(Frame owner, String title) throws HeadlessException {
    this(owner, title, false);
  }

  public GenovaDialogBox(Frame owner, String title, boolean modal) throws HeadlessException {
    super(owner, title, modal);
  }

  public GenovaDialogBox(Dialog owner, String title, boolean modal,
      GraphicsConfiguration gc) throws HeadlessException {
    super(owner, title, modal, gc);
  }

  public GenovaDialogBox(Frame owner, String title, boolean modal,
      GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }
  
  public GenovaDialogController getController() {
    return controller;
  }
  
  public void setController(GenovaDialogController controller) {
    this.controller = controller;
  }
  
  /**
   * Copies all key bindings and actions from a GenovaDialogFrame to this
   * GenovaDialogBox, except those already bound in the dialog box.
   */
  
  public void copyActions(GenovaDialogFrame diaFrame) {
    
    // Both input maps are WHEN_IN_FOCUSED_WINDOW maps on root panes, so copied shortcuts fire
    // wherever focus is inside the dialog.
    InputMap diaInputMap    = this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    ActionMap diaActionMap  = this.getRootPane().getActionMap();
    InputMap docInputMap    = diaFrame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    ActionMap docActionMap  = diaFrame.getRootPane().getActionMap();
    
    KeyStroke[] keysInDocWindow = docInputMap.allKeys();
    Set setOfKeysInDoc = new HashSet();
    // allKeys returns null for a map with no bindings, in which case nothing is copied.
    if (keysInDocWindow != null) {
      setOfKeysInDoc.addAll(Arrays.asList(keysInDocWindow));
      if (diaInputMap.allKeys() != null) {
        // Dropping strokes the dialog already binds keeps its own shortcuts: if the frame binds
        // Ctrl+S and Escape and the dialog binds Escape, only Ctrl+S is copied.
        setOfKeysInDoc.removeAll(Arrays.asList(diaInputMap.allKeys()));
      }
      Iterator i = setOfKeysInDoc.iterator();
      while (i.hasNext()) {
        KeyStroke stroke = (KeyStroke)i.next();
        // We copy from DocInput/Actionmap to DialogInput/ActionMap
        Object key = docInputMap.get(stroke);
        // The action object itself is shared under the same key. An action the dialog already
        // holds under that key name is replaced.
        Action action = docActionMap.get(key);
        diaInputMap.put(stroke, key);
        diaActionMap.put(key, action);
      }
    }
  }
}
