package no.lanvezo.client.support;

import java.text.ParseException;

/**
 * Interface specifying which methods a field format has to implement.
 *
 */
public interface GenovaFieldValue {
  /**
   * Set the value.
   * 
   * @param newValue the new value
   */
  void setValue(Object newValue);

  /**
   * Get the value.
   * 
   * @return the current value
   */
  Object getValue();

  /**
   * Get the formatted representation of the current value.
   * 
   * @return formatted value
   */
  String format();

  /**
   * Parse the given string and fill in the field.
   * 
   * @param str string to parse
   * @return parsed value in object
   * @throws ParseException if str does not contain a parseable value
   */
  Object parse(String str) throws ParseException;
}
