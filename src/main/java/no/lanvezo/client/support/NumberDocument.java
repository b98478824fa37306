/*
 * Keeps a numeric value in a text document with an editing form and a display form. In input mode
 * each insertion is checked against the input format's digit counts, sign rule and maximum length,
 * and getValue reparses the typed text; otherwise setValue shows the output format, or blank for
 * zero when blankWhenZero is set. format and addInt render a number into a pattern of '0', '#',
 * ',' and '.', and parse turns text back into the datatype's wrapper, with locale separators for
 * user text and '.' with strict checks for internal text.
 */
package no.lanvezo.client.support;

import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import no.lanvezo.support.GenovaConsts;
import no.lanvezo.support.Numeric;

public class NumberDocument extends GenovaDocument
{

	private boolean blankWhenZero;
	private int sign;
	private int intLength;
	private int decimalLength;
	private String inputFormat;
	private String outputFormat;


// ============================================================================
// Constructors
// ============================================================================
	/**
	* Default constructor with all relevant field values
	* 
	* @param           datatype datatype of the document
	* @param           inputFormat format used while editing
	* @param           outputFormat format used for display
	* @param           maxLength maximum input length
	* @param           sign sign handling of the number
	* @param           blankWhenZero whether zero is shown as blank
	*/
	public NumberDocument(int datatype,
		String inputFormat,
		String outputFormat,
		int maxLength,
		int sign,
		boolean blankWhenZero)
	{
		super(datatype, inputFormat, outputFormat, maxLength);
		// intLength counts every format character before the first '.', decimalLength every one
		// after it: "000.00" gives 3 and 2, "0000" gives 4 and 0.
		intLength = inputFormat.indexOf('.');
		if (intLength == -1)
		{
			intLength = inputFormat.length();
			decimalLength = 0;
		}
		else
			decimalLength = Math.max(inputFormat.length()-intLength-1,0);
		this.inputFormat = inputFormat;
		this.outputFormat = outputFormat;
		this.sign = sign;
		this.blankWhenZero = blankWhenZero;
	}


// ============================================================================
// Access methods
// ============================================================================
	public boolean getBlankWhenZero()
	{
		return blankWhenZero;
	}


	public void setBlankWhenZero(boolean aBlankWhenZero)
	{
		blankWhenZero = aBlankWhenZero;
	}


	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
	{
		if (!getInputMode())
		{
			super.insertString(offset, text, attributes);
		}
		else
			if (text != null)
			{
				// Builds the text as it would be after the insertion, with the offset clamped into
				// range, and inserts only if that whole text passes checkInputString; a rejected
				// insertion is dropped silently, and null text does nothing in input mode.
				String txt = getText(0, getLength());
				if (txt == null)
				{
					txt = "";
				}
				if (offset < 0)
				{
					offset = 0;
				}

				if (offset > txt.length())
				{
					offset = txt.length();
				}

				StringBuffer buf = offset > 0 ? new StringBuffer(txt.substring(0, offset)) : new StringBuffer();
				buf.append(text);
				buf.append(txt.substring(offset));

				if (checkInputString(inputFormat, buf.toString()))
				{
					super.insertString(offset, text, attributes);
				}
			}
	}


	private boolean isZero(Object value)
	{
		// Starts true, so null and any type not listed below count as zero.
		boolean result = true;
		if (value != null)
		{
			if (value instanceof Numeric)
			{
				result = ((Numeric)value).compareTo(new Numeric(0L)) == 0;
			}
			else if (value instanceof Short)
			{
				result = ((Short)value).compareTo(new Short((short)0)) == 0;
			}
			else if (value instanceof Integer)
			{
				result = ((Integer)value).compareTo(new Integer(0)) == 0;
			}
			else if (value instanceof Long)
			{
				result = ((Long)value).compareTo(new Long(0)) == 0;
			}
			else if (value instanceof Float)
			{
				result = ((Float)value).compareTo(new Float(0.0)) == 0;
			}
			else if (value instanceof Double)
			{
				result = ((Double)value).compareTo(new Double(0)) == 0;
			}
		}
		return result;
	}


	public void setValue(Object value)
	{
		super.setValue(value);
		String strValue;
		// Input mode always shows the input format; the display form is blanked only when
		// blankWhenZero is set and isZero holds, which includes null.
		if (getInputMode() || !blankWhenZero || !isZero(value))
		{
			strValue = format(getInputMode()?inputFormat:outputFormat, value, false);
		}
		else
		{
			strValue = new String();
		}

		try
		{
			replace(0, getLength(), strValue, null);
		}
		catch (BadLocationException ble)
		{
		}
	}


	public String getOutputText()
	{
		String strValue = null;
		Object value = super.getValue();
		// A null value yields null, while a blanked zero yields an empty string.
		if (value != null)
		{
			if (!blankWhenZero || !isZero(value))
			{
				strValue = format(outputFormat, value, false);
			}
			else
			{
				strValue = new String();
			}
		}
		return strValue;
	}


	public Object getValue()
	{
		Object result = super.getValue();
		if (getInputMode())
		{
			String strValue = null;
			try
			{
				strValue = getText(0, getLength());
			}
			catch (BadLocationException ble)
			{
			}
			// Empty text with no stored value keeps null; empty text over a stored value parses to
			// null, so clearing the field clears the value. A parse failure keeps the stored
			// value.
			if (strValue != null && (strValue.length() != 0 || result != null))
			{
				try
				{
					result = parse(strValue, false);
				}
				catch (ParseException e)
				{
				}
			}
		}
		return result;
	}


	public Object parse(String text) throws ParseException
	{
		// Public parsing uses the internal form: '.' as separator, and any stray character or a
		// '-' after the first position is an error.
		return parse(text, true);
	}


	private Object parse(String text, boolean internalFormat) throws ParseException
	{
		Object retVal = null;
		if (text != null && text.length() != 0)
		{
			// Find decimal separator
			char decimalSeparator = internalFormat ? '.' : FormatHelper.getDecimalSeparator();

			StringBuffer numBuffer = new StringBuffer();
			StringBuffer decimalBuffer = numBuffer;
			for (int i = 0; i < text.length(); ++i)
			{
				char c = text.charAt(i);
				if ((c == '-') && internalFormat && (i != 0))
				{
					throw new ParseException("Illegal character", i);
				}

				// Digits and '-' go to the current buffer; in user text any other character except
				// the separator, such as a grouping separator or '+', is skipped.
				if (Character.isDigit(c) || c == '-')
				{
					decimalBuffer.append(c);
				}
				else if (c == decimalSeparator)
				{
					// Short and int values keep the decimal part apart, it is only used for rounding
					if (getDatatype() != GenovaConsts.DT_SHORTINT && getDatatype() != GenovaConsts.DT_LONGINT)
					{
						decimalBuffer.append('.');
					}
					else
					{
						if (internalFormat)
						{
							throw new ParseException("Illegal character", i);
						}
						// For short and int types, digits after the separator go to a separate
						// buffer that numBuffer never sees; they only decide the rounding below.
						decimalBuffer = new StringBuffer();
					}
				}
				else if (internalFormat)
					throw new ParseException("Illegal character", i);
			}

			int round = 0;
			// Rounds half away from zero on the first dropped digit: with '.' as locale separator,
			// "12.6" as int gives 12+1=13 and "-12.5" gives -12-1=-13, while "12.4" stays 12.
			if (decimalBuffer != numBuffer && decimalBuffer.length() > 0)
			{
				char c = decimalBuffer.charAt(0);
				if (Character.isDigit(c) && Character.digit(c, 10) >= 5)
				{
					round = numBuffer.length() > 0 && numBuffer.charAt(0) == '-' ? -1 : 1;
				}
			}

			try
			{
				// Datatypes other than these five leave the result null; number syntax errors are
				// rethrown as ParseException at offset 0.
				switch (getDatatype())
				{
					case GenovaConsts.DT_SHORTINT:
					{
						retVal = new Short(numBuffer.toString());
						if (round != 0)
						{
							short value = ((Short)retVal).shortValue();
							retVal = new Short((short)(value + round));
						}
						break;
					}

					case GenovaConsts.DT_LONGINT:
					{
						retVal = new Integer(numBuffer.toString());
						if (round != 0)
						{
							int value = ((Integer)retVal).intValue();
							retVal = new Integer(value + round);
						}
						break;
					}

					case GenovaConsts.DT_NUMERIC:
					{
						retVal = new Numeric(numBuffer.toString(), decimalLength);
						break;
					}

					case GenovaConsts.DT_REAL:
					{
						retVal = new Float(numBuffer.toString());
						break;
					}

					case GenovaConsts.DT_DOUBLE:
					{
						retVal = new Double(numBuffer.toString());
						break;
					}
				}
			}
			catch (NumberFormatException nfe)
			{
				throw new ParseException(nfe.getMessage(), 0);
			}
		}
		return retVal;
	}


// ----------------------------------------------------------------------------
	/**
	* Format the value in the document according to the document specifications and return it as a
	* string
	* 
	* @return          the formatted string
	*/
	public String format()
	{
		// Goes through getValue, so in input mode the typed text is reparsed, and renders with '.'
		// as separator.
		return format(inputFormat, getValue(), true);
	}


// ----------------------------------------------------------------------------
	private String format(String format, Object number, boolean internalFormat)
	{
		StringBuffer res = new StringBuffer();
		if (number != null)
		{
			String bStr = number.toString();

			// Handle sign
			int intPos = 0;
			// A leading '-' is written unless sign is SIGN_NONE in display form; '+' is added only
			// for SIGN_PLUS in display form.
			if (bStr.charAt(intPos) == '-')
			{
				if (sign != FormatHelper.SIGN_NONE || internalFormat)
				{
					res.append('-');
				}
				++intPos;
			}
			else if (sign == FormatHelper.SIGN_PLUS && !internalFormat)
			{
				res.append('+');
			}

			// Integer part
			char dot = '.';
			int noDigits = bStr.indexOf(dot);
			if (noDigits < 0)
			{
				noDigits = bStr.length();
			}
			noDigits -= intPos;
			// signPos is 1 for a negative number; the first format character is then dropped so
			// the sign takes that position.
			int signPos = intPos;

			// Cut off any redundant digits, keeping the last ones
			if (noDigits > intLength)
			{
				// Too many integer digits keeps the last intLength: with intLength 3, "12345"
				// renders as 345.
				intPos = intPos+noDigits-intLength;
				noDigits = intLength;
			}
			int dotPos = format.indexOf('.');
			addInt(dotPos < 0?format.substring(signPos):format.substring(signPos, dotPos+1),
				internalFormat,
				noDigits <= 0?"0":bStr.substring(intPos, noDigits+intPos),
				intLength-signPos,
				res);

			if (dotPos >= 0)
			{
				// Decimal part
				noDigits = bStr.indexOf(dot)+1;
				// A value with no '.' gets only padding: '0' places become zeros, '#' places
				// nothing. Otherwise digits fill the places from the left and extra digits are
				// cut, not rounded: "0.00" with 1.567 gives 1.56, with 1.5 gives 1.50.
				if (noDigits <= 0 || noDigits > bStr.length())
				{
					addInt(format.substring(dotPos+1), internalFormat, "", decimalLength, res);
				}
				else
				{
					// No leading padding: the decimals are padded on the right.
					addInt(format.substring(dotPos+1),
						internalFormat,
						noDigits >= 0?bStr.substring(noDigits):"",
						0,
						res);
				}
			}
		}
		return res.toString();
	}


// ----------------------------------------------------------------------------
	private void addInt(String format, boolean internalFormat, String number, int maxLength, StringBuffer buffer)
	{
		// Right-aligns number into the digit places: while fewer than maxLength places are used, a
		// '0' place writes a zero and a '#' place writes nothing, then digits follow. "0000" with
		// "42" and maxLength 4 gives 0042; "##0" with "5" and 3 gives 5.
		int noDigits = number.length();
		int intPos = 0;
		for (int formatPos = 0; formatPos < format.length(); ++formatPos)
		{
			char c = format.charAt(formatPos);
			switch (c)
			{
				case '0':
				case '#':
				{
					if (noDigits < maxLength)
					{
						noDigits += 1;
						if (c == '0')
						{
							buffer.append('0');
						}
					}
					else if (intPos < number.length())
					{
						buffer.append(number.charAt(intPos));
						++intPos;
					}
					else if (c == '0')
					{
						buffer.append('0');
					}
					break;
				}

				// A grouping separator is written only right after a digit, so blank leading '#'
				// places get none.
				case ',':
				{
					// No separator before the first digit
					if (buffer.length() > 0 && Character.isDigit(buffer.charAt(buffer.length()-1)))
						buffer.append(FormatHelper.getGroupingSeparator());
					break;
				}

				case '.':
				{
					buffer.append(internalFormat ? '.' : FormatHelper.getDecimalSeparator());
					break;
				}

				default:
				{
					buffer.append(c);
					break;
				}
			}
		}
	}


// ----------------------------------------------------------------------------
	private boolean checkInputString(String format, String input)
	{
		// Checks the whole would-be text: maximum length when positive, a separator only if the
		// format has one and at most once, at most one '+' or '-' and only at the start, none
		// under SIGN_NONE and no '+' under SIGN_MINUS.
		if (input != null && getMaxLength() > 0 && input.length() > getMaxLength())
		{
			return false;
		}

		char dot = FormatHelper.getDecimalSeparator();
		int indexOfFirstDot = input.indexOf(dot);
		if (format.indexOf('.') == -1 && indexOfFirstDot != -1)
		{
			return false;
		}

		if (indexOfFirstDot != input.lastIndexOf(dot))
		{
			return false;
		}

		int indexOfMinus = input.indexOf('-');
		int indexOfPlus = input.indexOf('+');

		if ((sign == FormatHelper.SIGN_NONE && (indexOfMinus >= 0 || indexOfPlus >= 0)) ||
			(sign == FormatHelper.SIGN_MINUS && indexOfPlus >= 0) ||
			(indexOfMinus >= 0 && indexOfPlus >= 0) ||
			Math.max(indexOfMinus , indexOfPlus) != Math.max(input.lastIndexOf('-'), input.lastIndexOf('+')))
		{
			return false;
		}

		if (indexOfMinus > 0 || indexOfPlus > 0)
		{
			return false;
		}

		// Check intlength and decimallength
		int noDig = 0;
		// A sign takes one integer place. With format "000.00", "-12.34" passes but "-123" and
		// "1.234" fail; any other character, grouping separators included, fails.
		int noAllowedDig = intLength-(indexOfMinus < 0 && indexOfPlus < 0 ? 0 : 1);
		for (int i = 0; i < input.length(); ++i)
		{
			if (Character.isDigit(input.charAt(i)))
			{
				if (++noDig > noAllowedDig)
				{
					return false;
				}
			}
			else if (input.charAt(i) == dot)
			{
				noDig = 0;
				noAllowedDig = decimalLength;
			}
			else if ((input.charAt(i) != '-') && (input.charAt(i) != '+'))
			{
				return false;
			}
		}
		return true;
	}

}
