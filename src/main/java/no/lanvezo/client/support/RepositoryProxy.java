/*
 * Static facade that resolves look-and-feel settings from two sources. Datatype, document, border
 * and case settings go straight to FrameworkRepository; fonts and colors are looked up there first
 * and fall back to the GenovaRepository passed to init; images come only from that repository. The
 * setter helpers apply resolved values to Swing components, skipping the special names NO_IMAGE
 * and TRANSPARENT.
 */
package no.lanvezo.client.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import no.lanvezo.domain.GenovaEnums;

// ----------------------------------------------------------------------------
/**
* Specialized class to handle fetching of different fields from the repository.
* <br>Requests are answered by the framework repository or forwarded to the repository.
*/

public class RepositoryProxy
{
	/**
	 * Shared by every static method and null until init runs, so image calls and the font and
	 * color fallbacks need init first or they throw a NullPointerException.
	 */
	private static GenovaRepository repository;


// ============================================================================
// Static methods
// ============================================================================
	/**
	* The connection to the repository.
	* 
	* @param           aRepository the repository object connected to the system
	*/
	public static void init(GenovaRepository aRepository)
	{
		repository = aRepository;
	}


	public static void setDatatype(int datatype,
		JTextComponent component,
		int caseConvertion,
		GenovaEnums enums,
		Class enumClass,
		String displayrule,
		int maxLength,
		boolean blankWhenZero)
	{
		// Forwards every argument unchanged; the repository field plays no part here.
		FrameworkRepository.setDatatype(datatype,
		component,
		caseConvertion,
		enums,
		enumClass,
		displayrule,
		maxLength,
		blankWhenZero);
	}


// ----------------------------------------------------------------------------
	public static GenovaDocument getDocument(int datatype,
		int caseConvertion,
		GenovaEnums enums,
		Class enumClass,
		String displayrule,
		int maxLength,
		boolean blankWhenZero)
	{
		return FrameworkRepository.getDocument(datatype,
			caseConvertion,
			enums,
			enumClass,
			displayrule,
			maxLength,
			blankWhenZero);
	}


// ============================================================================
// Repository Proxy methods
// ============================================================================
// ----------------------------------------------------------------------------
	/**
	* Retrieves the font from the framework repository.
	* <br>If it is missing there, the repository is asked.
	*/
	public static Font getFontField(String fontName)
	{
		Font font = FrameworkRepository.getFont(fontName);
		if (font == null)
		{
			// Used only when the framework returns null, so a font the framework knows always
			// wins; getColorField falls back the same way.
			font = repository.getFont(fontName);
		}
		return font;
	}


// ----------------------------------------------------------------------------
	/**
	* Retrieves the color from the framework repository.
	* <br>If it is missing there, the repository is asked.
	*/
	public static Color getColorField(String colorName)
	{
		Color color = FrameworkRepository.getColor(colorName);
		if (color == null)
		{
			color = repository.getColor(colorName);
		}
		return color;
	}


// ----------------------------------------------------------------------------
	/**
	* Retrieves the image from the repository.
	*/
	public static ImageIcon getImageField(String imageName)
	{
		// Images skip the framework and go straight to the repository.
		return repository.getImage(imageName);
	}


// ----------------------------------------------------------------------------
	public static void setDefaultImage(String image)
	{
		repository.setDefaultImage(image);
	}


// ----------------------------------------------------------------------------
	public static void setImage(JButton button, String image)
	{
		// The name NO_IMAGE leaves the button's icon as it is; image must not be null, as equals
		// is called on it.
		if (!image.equals("NO_IMAGE"))
		{
			button.setIcon(getImageField(image));
		}
	}


// ----------------------------------------------------------------------------
	public static void setBorder(JComponent comp, int borderType, String title)
	{
		FrameworkRepository.setBorder(comp, borderType, title);
	}


// ----------------------------------------------------------------------------
	public static void setForegroundColor(JComponent comp, String fgcolor)
	{
		// TRANSPARENT leaves the foreground as it is, and setBackgroundColor treats it the same
		// way; a name neither source knows passes null to setForeground.
		if (!fgcolor.equals("TRANSPARENT"))
		{
			comp.setForeground(getColorField(fgcolor));
		}
	}


	public static void setBackgroundColor(JComponent comp, String bgcolor)
	{
		if (!bgcolor.equals("TRANSPARENT"))
		{
			comp.setBackground(getColorField(bgcolor));
		}
	}


	public static void setFont(Component comp, String fontname)
	{
		// No name is skipped here: an unknown font name passes null to setFont.
		comp.setFont(getFontField(fontname));
	}


// ----------------------------------------------------------------------------
	public static void setUpperCase(JTextComponent text, int maxLength)
	{
		FrameworkRepository.setUpperCase(text, maxLength);
	}


// ----------------------------------------------------------------------------
	public static void setLowerCase(JTextComponent text, int maxLength)
	{
		FrameworkRepository.setLowerCase(text, maxLength);
	}
}
