package no.lanvezo.client.support;

import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Transform from a Genova hotkey pattern to SWING hotkey pattern. Example: from ALT+X to alt X
 * 
 */
public abstract class GenovaRender {

  private static Map genovaToKeyStroke = new HashMap();

  static {
    genovaToKeyStroke.put("ctrl", "control");
    genovaToKeyStroke.put("control", "control");
    genovaToKeyStroke.put("alt", "alt");
    genovaToKeyStroke.put("altgr", "alt");
    genovaToKeyStroke.put("shift", "shift");
    genovaToKeyStroke.put("meta", "meta");
    genovaToKeyStroke.put("del", "DELETE");
  }

  /**
   * Translate a hotkey from the Genova ascii keyboard in genmen format to SWING format.
   * 
   * @param keyStrokePattern from keyboard
   * @return KeyStroke for SWING
   */
  public static KeyStroke render(String keyStrokePattern) {

    String pattern = "";

    // Splits on "+" and looks modifiers up after trim and lower-casing, so "Ctrl+Shift+x" becomes
    // "control shift X".
    String[] arr = keyStrokePattern.split("\\+");
    for (int i = 0; i < arr.length; i++) {
      if (genovaToKeyStroke.keySet().contains(arr[i].trim().toLowerCase())) {
        pattern = pattern + genovaToKeyStroke.get(arr[i].trim().toLowerCase()) + " ";
      } else {
        // Unmapped tokens are upper-cased to match key names such as "X" or "F1".
        pattern = pattern + arr[i].trim().toUpperCase() + " ";
      }
    }
    pattern = pattern.trim();

    // Returns null when the pattern cannot be parsed.
    return KeyStroke.getKeyStroke(pattern);
  }
}
