package no.lanvezo.client.support;

import javax.swing.ImageIcon;

/**
 * Class for lazy instantiation of an image. Use to reduce the loading time of heavy GUI 
 * applications where some images are only displayed upon some request.
 * 
 */
public class ImageProxy 
 {
  private final String fileName;
  private ImageIcon image;
  
  /**
   * Constructor.
   * 
   * @param fileName of some image
   */
  public ImageProxy(String fileName)
   {
    this.fileName = fileName;
   }
  
  /**
   * Return the image.  If it is not loaded now, load it and return it for later reuse.
   * 
   * @return the image
   */
  public ImageIcon getImage()
   {
    // Loads on first use and reuses the result. A null result is retried on the next call.
    if (image == null)
     image = LoadImageTools.getImage(fileName);
    return image;
   }
 }
