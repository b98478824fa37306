package no.lanvezo.client.support;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import no.lanvezo.support.GenovaConsts;

public class FormatHelper {
    
    /**
     * Character.MIN_VALUE means unset, so the getters fall back to the locale; setting it again
     * restores that lookup.
     */
    private static char decimalSeparator = Character.MIN_VALUE;
    private static char groupingSeparator = Character.MIN_VALUE;
    private static Locale locale;

    private FormatHelper() {
        super();
    }

    /**
     * '+', '-' and 'Z' become optional digits '#', '*' and '9' mandatory digits '0'. 'B' falls
     * through to the default and appends a space; other characters, such as '/', pass unchanged.
     */
    private static void addChar(StringBuffer format, char ch) {
        switch (ch) {
        case '+':
        case '-':
        case 'Z':
            format.append('#');
            break;
        case '*':
        case '9':
            format.append('0');
            break;
        case '.':
        case ',':
            format.append(ch);
            break;
        case 'B':
            ch = ' ';
        default:
            format.append(ch);
            break;
        }
    }
    
    /**
     * Converts the displayrule from the database (derivated from the SQL92
     * Picture clause) to a DecimalFormat (language independant, thus no usage of
     * the . or , directly).
     * 
     * @param displayRule
     * @return String (A DecimalFormat).
     */
    public static String getNumericFormat (String displayRule) {
        StringBuffer format = new StringBuffer();
        // Holds the last picture character not yet written, so a following "(n)" can repeat it n
        // times instead of writing it once.
        char pending = Character.MIN_VALUE;
        char ch;

        // Example: "9(3).9(2)" gives "000.00", and "-(5)9.99" gives "#####0.00".
        for (int i = 0; i < displayRule.length(); i++) {
            ch = displayRule.charAt(i);
            switch(ch) {
            case '(':
                // A '(' with nothing pending is skipped, and the digits after it are then ignored
                // as ordinary characters.
                if(pending != Character.MIN_VALUE) {
                    int factor = 0;
                    ch = Character.MIN_VALUE;
                    // Get factor
                    i++; // Step forward in displayrule
                    // The loop stops on the first non-digit, normally ')', and the outer i++ then
                    // steps past it.
                    for (; i < displayRule.length(); i++) {
                        ch = displayRule.charAt(i);
                        if (Character.isDigit(ch)) {
                            factor = factor * 10 + Character.digit(ch, 10);
                        } else {
                            // Stop processing whenever the current character is
                            // not a number.
                            break;
                        }
                    }
                    // Without a closing ')', as in "9(3X" or "9(3" at the end, the pending
                    // character is dropped and nothing is written; the stray character is skipped
                    // too. "9(0)" also writes nothing.
                    if (ch == ')') { // SIZE correctly enclosed
                        for (; 0 < factor; factor--) {      // Will not loop if factor < 1
                            addChar(format, pending); // Repeat the pending character
                        }
                    }
                    pending = Character.MIN_VALUE;
                }
                break;
            case ',':
            case '.':
            case '+':
            case '-':
            case '*':
            case '/':
            case 'Z':
            case '9':
            case 'B':
                if(pending != Character.MIN_VALUE) {
                    addChar(format, pending);
                }
                pending = ch;
                break;
            default:
                // Ignore the character
                break;
            }
        }
        // Flush the last character still pending.
        if(pending != Character.MIN_VALUE) {
            addChar(format, pending);
        }
        return (format.toString());
    }

    /**
     * Converts the displayrule from the database (derivated from the SQL92
     * Picture clause) to a NumberField rule (language independant, thus no
     * usage of the . or , directly).
     * 
     * @param displayFormat
     * @return String
     */
    public static String getNumericInputFormat(String displayFormat) {
        StringBuffer format = new StringBuffer();
        char ch;

        for (int i = 0; i < displayFormat.length(); i++) {
            ch = displayFormat.charAt(i);
            switch (ch) {
            case '.':
            case '#':
            case '0':
                // Only '.', '#' and '0' are kept, so grouping commas and spaces are dropped:
                // "#,##0.00" becomes "###0.00".
                format.append(ch);
                break;
            default:
                // Skip the character, cannot be used (/).
                break;
            }
        }
        return (format.toString());
    }
    
    /* 
     * DateFormat pattern is not per se Database pattern.
     * Convert pattern to match DateFormat for SimpleDateFormat-usage.
     * No guarantees for dateformat beyond SimpleDateFormat-class.
     * Uses package/work-around method due to number fields not
     * being repeated in pattern. Thus, method cannot detect whether
     * number of fraction-fields is 2 or not.
     */
    public static String getDatetimeFormat(String displayRule) {
        String format = displayRule;

        if (format != null) {
            // Returns null for NLS rules and for rules with '*', 'Z' or '9'; a null rule also
            // returns null.
            if (format.matches(".*NLS.*")) { // No work-around yet
                format = null;
            } else if (format.matches(".*[*Z9]+.*")) {
                // This does not work in Java due to varying
                // length for numbers; Java will repeat a 
                // character n-times, while DB only writes
                // stuff if there are available digits.
                format = null; 
            } else {
                // The least signifiant character is to the right,
                // mostsig to the left. Thus, hh:mm:ss.SSS will
                // take pattern (10:05:01.1025 => 10:05:01.1025).
                // Must check case-sensitivity.
                format = format.replaceAll("cc?","");
                format = format.replaceAll("q","");
                if (format.indexOf("AM") != -1) {
                    format = format.replaceAll("H", "h");
                }
                // Replaced before the m/M swap below, which would otherwise turn it into "Am".
                format = format.replaceAll("AM", "aa");
                format = format.replaceAll("AD|BC", "G");
                // For w and W, the three first letter returns day in a "long"
                // format, while four letters this will repeat to a full text.
                format = format.replaceAll("wwww", "EEEE");
                format = format.replaceAll("www", "EEE");
                format = format.replaceAll("w", "F");
                // '£' is a temporary marker for a three-step swap of 'm' and 'M'; any '£' already
                // in the rule ends up as 'M'.
                format = format.replaceAll("m", "£");
                format = format.replaceAll("M", "m");
                format = format.replaceAll("£", "M");
                format = format.replaceAll("j", "D");
                // Runs after 'w' became 'F', so the 'w' written here stays.
                format = format.replaceAll("W", "w");
                // Move the format into milliseconds base with S, then
                // delete what we don't want.
                format = format.replaceAll("S\\.SSS", "S.£££");
                format = format.replaceAll("S\\.SS", "S.££");
                format = format.replaceAll("S\\.S", "S.£");            
                format = format.replaceAll("S", "s");
                format = format.replaceAll("£", "S");
            }
        }
        return format;
    }

    /**
     * Returns a displayrule by either using the one defined in the database or
     * by assigning one. The domain will not have a displayrule if the user has
     * removed it from the format rule field before saveing.
     * 
     * @param datatype
     * @param displayrule
     * @param displaylength
     * @param precision
     * @param scale
     * @return String - A SQL99 sytax'ish displayrule for numeric values
     */
    public static String getDisplayrule(int datatype, String displayrule, int displaylength, int precision, int scale) {
        // A rule already given is returned unchanged.
        if(displayrule == null || displayrule.length() == 0) {
            StringBuffer rule = new StringBuffer();

            switch (datatype) {
                case GenovaConsts.DT_SHORTINT:
                case GenovaConsts.DT_LONGINT:
                case GenovaConsts.DT_NUMERIC:
                case GenovaConsts.DT_REAL:
                case GenovaConsts.DT_DOUBLE:
                // Example: displaylength 8, precision 0, scale 2: precision becomes 8 - 3 = 5,
                // giving "----9.99".
                if (precision == 0) {
                    precision = displaylength;
                }
                if (scale > 0) {
                    // One position goes to the decimal point; with precision 2 and scale 2 it
                    // drops to -1, so no '-' or '9' is written and the rule is ".99".
                    precision -= scale + 1;
                }
                for ( ; 1 < precision; precision--) {
                    rule.append('-');
                }
                if (precision == 1) {
                    rule.append('9');
                }
                if(scale > 0) {
                    rule.append('.');
                    for (; 0 < scale; scale--) {
                        rule.append('9');
                    }
                }
                // An empty rule, as with precision, displaylength and scale all 0, yields null.
                displayrule = (rule.length() > 0) ? rule.toString() : null;
                break;
            default:
                // Other types get no displayrule
                displayrule = null;
                break;
            }
        }
        return (displayrule);
    }

    /**
     * @return Returns the decimal separator used in the system, depends on the Locale.
     */
    public static char getDecimalSeparator() {
        char ds = decimalSeparator;
        // An explicitly set separator wins; otherwise it is read from the locale on each call.
        if (ds == Character.MIN_VALUE) {
            ds = new DecimalFormatSymbols(getLocale()).getDecimalSeparator();
        }
        return ds;
    }
    
    /**
     * @param decimalSeparator The decimalSeparator to set.
     */
    public static void setDecimalSeparator(char decimalSeparator) {
        FormatHelper.decimalSeparator = decimalSeparator;
    }
    
    /**
     * @return Returns the groupingSeparator, dependent on the Locale.
     */
    public static char getGroupingSeparator() {
        char gs = groupingSeparator;
        if (gs == Character.MIN_VALUE) {
            gs = new DecimalFormatSymbols(getLocale()).getGroupingSeparator();
        }
        return gs;
    }
    
    /**
     * @param groupingSeparator The groupingSeparator to set.
     */
    public static void setGroupingSeparator(char groupingSeparator) {
        FormatHelper.groupingSeparator = groupingSeparator;
    }

    public static Locale getLocale() {
        // Takes the default locale on first use; later default changes are not seen unless
        // setLocale(null) is called.
        if (locale == null) {
            setLocale(Locale.getDefault());
        }
        return locale;
    }

    public static void setLocale(Locale locale) {
        FormatHelper.locale = locale;
    }
    
    public final static int SIGN_MINUS = -1;
    public final static int SIGN_NONE = 0;
    public final static int SIGN_PLUS = 1;
}
