package no.lanvezo.client.support;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import no.lanvezo.exception.GenovaBaseException;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;
import no.lanvezo.support.Registry;

// ----------------------------------------------------------------------------
/**
* Class used to load images into the Java runtime system.
* 
*/
public class LoadImageTools
{
	/**
	* Preprending path for images. Only used if the image is relative
	*/
	private static String imagePrePath = null;
	/**
	 * Registry property read to fill imagePrePath on first use.
	 */
	private static final String PROPERTIES_NAME = "ImagePrePath";


// ============================================================================
// Constructors
// ============================================================================
	/**
	* Default private constructor
	*/
	private LoadImageTools()
	{
	}


// ============================================================================
// Static methods
// ============================================================================
	/**
	* The path in front of the image path.
	* 
	* @return          the path in front of the image path. May be null
	*/
	public static String getImagePrePath()
	{
		// null means "not read yet". The registry is consulted only while the cached value is
		// null.
		if (imagePrePath == null)
		{
			try
			{
				imagePrePath = Registry.getRegistry().getGenovaProperty(PROPERTIES_NAME);
			}
			catch(GenovaBaseException e)
			{
				// On failure an empty prefix is cached, so the registry is not asked again until
				// invalidateImagePrePath is called.
				imagePrePath = "";
			}
		}
		return imagePrePath;
	}


	/**
	* Sets the path in front of the image path. <br>
	* 
	* @param           imagePrePath the new path in front of the image path
	*/
	public static void setImagePrePath(String imagePrePath)
	{
		LoadImageTools.imagePrePath = imagePrePath;
	}


	/**
	 * Forces the next getImagePrePath call to read the registry again. A value given to
	 * setImagePrePath is discarded too.
	 */
	public static void invalidateImagePrePath()
	{
		imagePrePath = null;
	}


// ----------------------------------------------------------------------------
	/**
	* Loads the image given.
	* <br>If an error occurs while trying to load the image, then null is returned.
	* 
	* @param           file file name of image file
	* 
	* @return          the image if the image file was loaded correctly, null otherwise
	*/
	public static ImageIcon getImage(String file)
	{
		// Lookup order: an absolute file name is used as is. Otherwise the name is resolved under
		// an absolute prefix. Otherwise it becomes a classpath resource below the prefix, e.g.
		// "icons/a.gif" with prefix "img" becomes "img/icons/a.gif".
		try
		{
			File imageFile = new File(file);
			if (imageFile.isAbsolute())
				return createImageIcon(imageFile.toURL());
			
			// A null prefix throws NullPointerException here, which is caught below and yields
			// null.
			File prefix = new File(getImagePrePath());
			imageFile = new File(prefix, imageFile.getPath());
			if (prefix.isAbsolute())
				return createImageIcon(imageFile.toURL());
			
			ClassLoader cl = ClassLoader.getSystemClassLoader();
			String path = imageFile.getPath().replace(File.separatorChar, '/');
			// Resource names given to the class loader are relative to the classpath root and use
			// '/' whatever the file separator, so a leading '/' is removed.
			if (path.startsWith("/"))
				path = path.substring(1);
			// getResource returns null for a missing resource. ImageIcon then throws
			// NullPointerException, which is caught below so the caller gets null.
			URL imageURL = cl.getResource(path);			
			return createImageIcon(imageURL);
		}
		catch (MalformedURLException e)
		{
		}
		catch (NullPointerException e)
		{
		}
		return null;
	}


	/**
	* Creates the image icon from the given URL.
	*/
	private static  ImageIcon createImageIcon (URL imageURL)
	{
		return new ImageIcon(imageURL);
	}


// ----------------------------------------------------------------------------
	/**
	* Logs that the given image file could not be loaded.
	*/
	private static void log(String file, String reason)
	{
		Object[] args =
		{
			LoadImageTools.class,
			file,
			reason
		};
		RuntimeLogger.log(RuntimeMsg.get(-1512L, args));
	}

}
