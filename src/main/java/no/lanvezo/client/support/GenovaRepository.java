package no.lanvezo.client.support;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * For retrieving colors, fonts and icons that should be used across parts of the software.
 * 
 */
public interface GenovaRepository {

  /**
   * Get a named color.
   * 
   * @param name of color
   * @return color (or null if no <code>name</code> not found)
   */
  Color getColor(String name);

  /**
   * Get a named font.
   * 
   * @param name of font
   * @return font (or null if no <code>name</code> not found)
   */
  Font getFont(String name);

  /**
   * Get a named image.
   * 
   * @param name of image
   * @return image (or null if no <code>name</code> not found)
   */
  ImageIcon getImage(String name);

  /**
   * All images not found will implicitly be mapped to this image.
   * 
   * @param file name for resource
   */
  void setDefaultImage(String file);
}
