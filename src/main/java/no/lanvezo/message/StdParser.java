package no.lanvezo.message;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StaticParser to create ITextPart objects.
 */
public final class StdParser {
//******* Message format *********
//	<varno; prefix; suffix; default value>
//	\n in plain text means newline
//
	static String cStart = "<";
	static String cSep = ";";
	static String cEnd = ">";

	/**
	 * A variable is at least one character with no '>' inside. "<>" does not match and stays as
	 * fixed text.
	 */
	static Pattern variableRe = Pattern.compile(cStart + "[^" + cEnd + "]+" + cEnd);
	static String lfRe = "\\\\n";	// Use escaping ...

	private StdParser() {
		// No way to create instance ...
	}

	/**
	 * Parse a string with embedded &lt;variables&gt; and create static and dynamic parts.
	 *
	 * @param raw String To be parsed
	 * @param result List the created parts are added to.
	 */
	public static void parse(String raw, List result) {
		Matcher m;

		int lastEnd = 0;
		// A null raw is parsed as empty and yields a single empty FixedTextPart.
		m = variableRe.matcher((raw == null) ? "" : raw);
		while (m.find()) {
			int starts = m.start();
			int ends = m.end();

			if (starts > lastEnd) {	// Fixed text before this var:
				parseFixed(raw.substring(lastEnd, starts), result);
			}
			lastEnd = ends;
			// Strips the enclosing '<' and '>' before the fields are split.
			result.add(parseVar(raw.substring(starts+1, ends-1)));
		}
		if (raw != null && lastEnd < raw.length()) {	// Let fixed part close the part:
			parseFixed(raw.substring(lastEnd), result);
		}
		// The check counts parts already in result, so a list that was not empty on entry gets no
		// placeholder.
		if (result.size() == 0) {	// Contain at least one part
			result.add(new FixedTextPart(""));
		}
	}

	private static ITextPart parseVar(String varTxt) {
		String [] parts = new String[] { "", "", "", "" };
		// The limit of 4 keeps further semicolons in the last field: "1;a;b;c;d" gives the default
		// "c;d". Missing fields stay "".
		String [] fields = varTxt.split(cSep, parts.length);
		for (int i = 0; i < fields.length; i++) {
			parts[i] = fields[i];
		}
		// Only plain digits count as a number, so "-1" or " 1" becomes a SpecialVarPart. "0" makes
		// NumVarPart throw, and digits beyond int range make parseInt throw.
		if (parts[0].matches("[0-9]+")) {
			return new NumVarPart(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3]);
		}
		return new SpecialVarPart(varTxt);
	}

	private static void parseFixed(String fix, List result) {
		// Limit -1 keeps trailing empty strings, so a trailing backslash-n still adds a
		// NewLinePart. For example, "a\nb" gives Fixed a, NewLine, Fixed b.
		String [] parts = fix.split(lfRe, -1);
		for (int i = 0; i < parts.length; i++) {
			if (i >= 1) {	// Add newlines:
				result.add(new NewLinePart());
			}
			if (! "".equals(parts[i])) {	// Add fixedtextpart unless the newline split created an empty part
				result.add(new FixedTextPart(parts[i]));
			}
		}
	}
}
