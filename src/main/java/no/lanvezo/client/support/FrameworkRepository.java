/*
 * Equips Swing text fields with input-filtering documents, and serves borders plus shared
 * list-block colors and a font. Each nested PlainDocument subclass reworks insertString:
 * fixed-pattern date entry, upper or lower case, whole or decimal numbers, or a bare length cap.
 * Every one except the date document drops an insertion that would take the text past a positive
 * maxLength. setDatatype maps a datatype constant to a field document and installs it on a text
 * component, and getDocument runs the same mapping on a throwaway field to return only the
 * document. getColor and getFont answer lookups by name from the static fields.
 */
package no.lanvezo.client.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import no.lanvezo.domain.GenovaEnums;
import no.lanvezo.support.CustomDate;
import no.lanvezo.support.GenovaConsts;

public class FrameworkRepository {

    /**
     * Name handed to Color.getColor on the first getColor("ListblockLineDeletedColor") call; while
     * it is null that call returns Color.red.
     */
    public static String ListblockLineDeletedColorName;
    /**
     * Cache for the color resolved from ListblockLineDeletedColorName; it stays null, and the
     * lookup is retried on each call, while Color.getColor finds nothing.
     */
    private static Color ListblockLineDeletedColor;
    private static final Color ListblockLineNewColor = new Color(0.33333334f, 0.33333334f, 1.000f);
    private static final Color ListblockLineChangedColor = Color.blue;
    private static final Font ListblockFont = new Font("Arial", Font.PLAIN, 12);

    private FrameworkRepository() { }

    /**
     * Date entry that follows a SimpleDateFormat pattern character by character, adds separators
     * itself, and publishes the parsed Date as the "date" property once the text reaches the
     * pattern's length.
     */
    static class DateDocument extends PlainDocument {

        /**
         * Created lazily by getPropertyChange; being transient, it is left out of serialization.
         */
        protected transient PropertyChangeSupport propertyChange;
        private String fieldFormat = new String();
        private Date fieldDate = new Date();

        /**
         * Takes the default date pattern from CustomDate.
         */
        public DateDocument() {
            this(CustomDate.getDateFormat());
        }

        public DateDocument(String aFormat) {
            super();
            this.setFormat(aFormat);
        }

        public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
            getPropertyChange().addPropertyChangeListener(listener);
        }

        public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
            getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
        }

        public Date getDate() {
            return this.fieldDate;
        }

        public String getFormat() {
            return this.fieldFormat;
        }

        protected PropertyChangeSupport getPropertyChange() {
            if (this.propertyChange == null) {
                this.propertyChange = new PropertyChangeSupport(this);
            }
            return this.propertyChange;
        }

        /**
         * Only the first character of text is checked, against the pattern character at offset: a
         * digit is accepted where the pattern has a letter, and nothing is accepted at a separator
         * position or past the pattern's end. With "dd.MM.yyyy", typing '1' at 0 passes because
         * 'd' is a letter, while typing '.' at 2 is dropped.
         */
        public void insertString(int offset, String text, AttributeSet attr) throws BadLocationException {
            //overwriting default implementation of how characters
            //are allowed to enter

          if (text == null || text.length() == 0)  return;

          // Without a pattern no position can be checked, so the input is refused after a console
          // notice.
          if (getFormat() == null || getFormat().length() == 0) {
            System.out.println("-- No  set.");
            return;
          }
          // tests all characters
          if (offset >= getFormat().length()) return;

          char aChar = text.charAt(0);
          char fChar = getFormat().charAt(offset);

          if ((Character.isDigit(aChar) != Character.isLetter(fChar))
              || (!Character.isLetterOrDigit(fChar))) return;

          //insert text on position
          //**************************
          super.insertString(offset, text, attr);

          // Advances past the inserted text, so a pasted complete date is parsed below.
          offset += text.length();

          //insert following specific char if any
          if (offset < getFormat().length()) {
            // If the pattern character right after the insertion is a separator the document does
            // not already hold there, it is added. With "dd.MM.yyyy", typing '2' at 1 turns "1"
            // into "12.", so the user never types the dot.
            char bChar = getFormat().charAt(offset);
            if (!Character.isLetterOrDigit(bChar)) {
              if (getLength() == offset || getText(offset, 1).charAt(0) != bChar)
                super.insertString(offset, "" +
                                              bChar, attr);
            }
          }
          else if (offset == getFormat().length()) {
            // En fullstendig dato skrevet.

            SimpleDateFormat sdf = new SimpleDateFormat(this.getFormat());
            ParsePosition pos = new ParsePosition(0);

            // A parse with ParsePosition returns null instead of throwing, so an unreadable date
            // leaves the stored date and listeners untouched. SimpleDateFormat is lenient by
            // default, so "32.01.2020" parses as 1 February rather than failing.
            Date parsedDate = sdf.parse(getText(0, offset), pos);
            if (parsedDate == null) {
              return;
            }

            this.setDate(parsedDate);
          }
        }

        /**
         * After the range is removed, a separator in the pattern at offset also removes the one
         * character before offset. So backspacing over an auto-inserted separator takes the digit
         * before it too: "12." with remove(2, 1) becomes "12", then "1".
         */
        public void remove(int offset, int length) throws BadLocationException {
            if (getFormat() == null || getFormat().length() == 0) {
          System.out.println("-- No  set.");
              return;
            }

            // First remove the desired section of the string
            super.remove(offset, length);

            char bChar = getFormat().charAt(offset);

            // Consider also the following character for removal
            // if we have had the deletion of a separator
            if (!Character.isLetterOrDigit(bChar)) {

              offset--;
              super.remove(offset, 1);
            }
        }

        public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
            getPropertyChange().removePropertyChangeListener(listener);
        }

        /**
         * Fires "date" with the old and new values; PropertyChangeSupport sends nothing when both
         * are equal and non-null.
         */
        public void setDate(Date date) {
            Date oldValue = this.fieldDate;
            this.fieldDate = date;
            this.firePropertyChange("date", oldValue, date);
        }

        /**
         * Also runs from the constructor, before any listener can be registered; the pattern
         * drives every check in insertString and remove.
         */
        public void setFormat(String format) {
            String oldValue = this.fieldFormat;
            this.fieldFormat = format;
            this.firePropertyChange("", oldValue, format);
        }
    }

    /**
     * Upper-cases each inserted character with Character.toUpperCase after the length check on the
     * raw text; a maxLength of zero or less means no limit.
     */
    static class UpperCaseDocument extends PlainDocument {
        int maxLength = 0;
        public UpperCaseDocument(int length) {
            this.maxLength = length;
        }

        public void insertString(int offs, String text, AttributeSet
                                 attr) throws BadLocationException {
            // The limit is on the resulting length. An over-long insertion is dropped whole rather
            // than truncated.
            if ((text != null) && (this.maxLength > 0) &&
                ((getLength() + text.length()) > this.maxLength))
                // Rejecting changes which tries to exceed maxlength
                return;

            if (text == null) return;
            char[] upper = text.toCharArray();

            for (int i = 0; i < upper.length; i++) {
                upper[i] = Character.toUpperCase(upper[i]);
            }

            super.insertString(offs, new String(upper), attr);
        }
    }

    /**
     * Same rules as UpperCaseDocument, with Character.toLowerCase.
     */
    static class LowerCaseDocument extends PlainDocument {
        int maxLength = 0;

        public LowerCaseDocument(int length) {
            this.maxLength = length;
        }

        public void insertString(int offs, String text, AttributeSet
                                 attr) throws BadLocationException {
            if ((text != null) && (this.maxLength > 0) &&
                ((getLength() + text.length()) > this.maxLength))
                // Rejecting changes which tries to exceed maxlength
                return;

            if (text == null) return;
            char[] lower = text.toCharArray();

            for (int i = 0; i < lower.length; i++) {
                lower[i] = Character.toLowerCase(lower[i]);
            }

            super.insertString(offs, new String(lower), attr);
        }
    }

    /**
     * Keeps digits and a leading minus, drops every other character with a message on standard
     * error, and stops at the first '.'. Pasting "12.75" inserts "12", and "1a2" inserts "12".
     */
    static class WholeNumberDocument extends PlainDocument {
        int maxLength = 0;
        public WholeNumberDocument(int length) {
            this.maxLength = length;
        }

        public void insertString(int offs, String text, AttributeSet
                                 attr) throws BadLocationException {
            // The limit is checked against the unfiltered text, so characters that are later
            // dropped still count toward it.
            if ((text != null) && (this.maxLength > 0) &&
                ((getLength() + text.length()) > this.maxLength))
                // Rejecting changes which tries to exceed maxlength
                return;

            char[] source = text.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i]) ||
                        ((offs + i == 0) && (source[i] == '-'))) {
                    result[j++] = source[i];
                }
                else if (source[i] == '.') {
                    break;
                }
                else
                    System.err.println("insertString whole document: " + source[i]);
            }
            super.insertString(offs, new String(result, 0, j), attr);
        }
    }

    /**
     * Only caps the total length; the text itself passes through unchanged.
     */
    static class LengthDocument extends PlainDocument {

        int maxLength = 0;

        public LengthDocument(int length) {
            this.maxLength = length;
        }

        public void insertString(int offs, String text, AttributeSet attr) throws BadLocationException {
            if ((text != null) && (this.maxLength > 0) && ((getLength() + text.length()) > this.maxLength))
                // Rejecting changes which tries to exceed maxlength
                return;
            super.insertString(offs, text, attr);
        }
    }

    /**
     * Accepts a minus at document offset 0, digits and one '.' in the whole text. Any other
     * character beeps and rejects the whole insertion, so "1.2.3" inserts nothing, and neither
     * does a '.' typed after one already there.
     */
    static class DecimalNumberDocument extends PlainDocument {

        int maxLength = 0;

        public DecimalNumberDocument(int length) {
            this.maxLength = length;
        }

        public void insertString(int offs, String text, AttributeSet attr) throws BadLocationException {
            if ((text != null) && (this.maxLength > 0) && ((getLength() + text.length()) > this.maxLength))
                // Rejecting changes which tries to exceed maxlength
                return;

            char[] source = text.toCharArray();
            char[] result = new char[source.length];
            int j = 0;
            boolean foundDot = getText(0, getLength()).indexOf('.') != -1;

            for (int i = 0; i < result.length; i++) {
                if (((offs + i == 0) && (source[i] == '-'))
                        || Character.isDigit(source[i])
                        || (source[i] == '.' && !foundDot)) {
                    if (source[i] == '.')
                        foundDot = true;
                    result[j++] = source[i];
                }
                else {
                     Toolkit.getDefaultToolkit().beep();
                     return;
                }
            }
            // Every checked character is copied to result, and a single rejected one returns
            // early, so inserting text here gives the same string result holds.
            super.insertString(offs, text, attr);
        }
    }

    /**
     * Paints the titled border two pixels beyond each edge of the area Swing passes in: at x = 0
     * and width 100 it draws from x = -2 with width 104.
     */
    private final static class GenovaTitleBorder extends TitledBorder {
        GenovaTitleBorder(String title) {
            super(title);
        }
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            super.paintBorder(c, g, x - 2, y - 2, width + 4, height + 4);
        }
    }

    //--------------------------------------------------------------------------
    public static void setBorder(JComponent comp, int borderType, String title) {

        // borderType 1 gives an empty border, 2 an etched one and 3 a lowered bevel; any other
        // value leaves border null, which removes the component's border. A non-empty title with
        // type 2 or 3 yields a GenovaTitleBorder instead, drawn with the TitledBorder default line
        // for 2 and a lowered bevel for 3. With type 1 the title is ignored.
        Border border = null;

        // title has precedence over borderType
        if (borderType > 1 && !title.equals("")) {
            border = new GenovaTitleBorder(title);
            if(borderType == 3) ((TitledBorder) border).setBorder(new BevelBorder(BevelBorder.LOWERED));
        } else {
            switch (borderType) {
            case 1:
                border = BorderFactory.createEmptyBorder();
                break;
            case 2:
                border = BorderFactory.createEtchedBorder();
                break;
            case 3:
                border =
                BorderFactory.createBevelBorder(BevelBorder.LOWERED);
                break;
            }
        }

        comp.setBorder(border);
    }

    //--------------------------------------------------------------------------
    public static void setUpperCase(JTextComponent text, int length) {
        // setDocument swaps in a new, empty model, so the field starts empty under the new rules.
        text.setDocument(new UpperCaseDocument(length));
    }

    //--------------------------------------------------------------------------
    public static void setLowerCase(JTextComponent text, int length) {
        text.setDocument(new LowerCaseDocument(length));
    }

    //--------------------------------------------------------------------------
    public static void setWholeNumberField(JTextComponent text, int length) {
        text.setDocument(new WholeNumberDocument(length));
    }

    //--------------------------------------------------------------------------
    public static void setDatatype(
        int datatype,
        JTextComponent text,
        int caseConvertion,
        GenovaEnums enums,
        Class enumClass,
        String displayrule,
        int maxLength,
        boolean blankWhenZero) {

        // Each branch reads only its own arguments: blankWhenZero reaches numeric documents only,
        // caseConvertion text documents only, and enums and enumClass the enumeration document
        // only.
        switch (datatype) {
        case GenovaConsts.DT_SHORTINT:
        case GenovaConsts.DT_LONGINT:
        case GenovaConsts.DT_NUMERIC:
        case GenovaConsts.DT_REAL:
        case GenovaConsts.DT_DOUBLE: {
            // numeric datatypes
            String outputFormat = FormatHelper.getNumericFormat(displayrule);
            String inputFormat = FormatHelper.getNumericInputFormat(outputFormat);

            // A '-' anywhere in displayrule wins over '+'; with neither, the sign is SIGN_NONE.
            // "+-9" gives SIGN_MINUS.
            int sign = (displayrule.indexOf('-') != -1) ? FormatHelper.SIGN_MINUS : (displayrule.indexOf('+') != -1) ? FormatHelper.SIGN_PLUS : FormatHelper.SIGN_NONE;
            // For numbers the caller's maxLength is replaced by the length of the derived input
            // format.
            maxLength = inputFormat.length();
            text.setDocument(
                    new NumberDocument(
                        datatype,
                        inputFormat,
                        outputFormat,
                        maxLength,
                        sign,
                        blankWhenZero));
            break;
        }
        case GenovaConsts.DT_TEXT:
        case GenovaConsts.DT_VARTEXT:
        case GenovaConsts.DT_LONGTEXT:
            text.setDocument(new TextDocument(datatype, null, null, maxLength, caseConvertion));
            break;
        case GenovaConsts.DT_ENUMERATION:
            text.setDocument(new EnumeratorDocument(datatype, null, null, maxLength, enums, enumClass));
            break;
        case GenovaConsts.DT_DATE:
        case GenovaConsts.DT_TIME:
        case GenovaConsts.DT_TIMESTAMP: {
            // date and time datatypes
            String inputFormat = CustomDate.getDatetimeInputFormat(datatype);
            // When the display rule yields no date format, the datatype's default output format is
            // used instead.
            String outputFormat = FormatHelper.getDatetimeFormat(displayrule);
            if (outputFormat == null)
                outputFormat = CustomDate.getDatetimeOutputFormat(datatype);
            // Qualified because the nested DateDocument above shadows the package's DateDocument
            // inside this class.
            text.setDocument(new no.lanvezo.client.support.DateDocument(datatype, inputFormat, outputFormat, maxLength));
            break;
        }

        default:
            // Any other datatype gets a plain GenovaDocument with no formats and the caller's
            // maxLength.
            text.setDocument(new GenovaDocument(datatype, null, null, maxLength));
            break;
        }

    }

    //--------------------------------------------------------------------------
    public static GenovaDocument getDocument(
        int datatype,
        int caseConvertion,
        GenovaEnums enums,
        Class enumClass,
        String displayrule,
        int maxLength,
        boolean blankWhenZero) {

        // JTextComponent is abstract, so a concrete JTextField carries the document that
        // setDatatype installs.
        JTextField tmp = new JTextField(); // Hm..Hva er grunnen til at man ikke kan instantse en uspesifisert klasse (eks:JTextComponent ??).
        FrameworkRepository.setDatatype(
                datatype,
                tmp,
                caseConvertion,
                enums,
                enumClass,
                displayrule,
                maxLength,
                blankWhenZero);

        // The cast expects the installed document to be a GenovaDocument; any other type fails
        // with ClassCastException.
        return (GenovaDocument)tmp.getDocument();
    }

    //--------------------------------------------------------------------------
    public static Color getColor(String name) {
        // Names must match exactly; an unknown name returns null.
        if (name.equals("ListblockLineDeletedColor")) {
            if (ListblockLineDeletedColorName == null)
                return Color.red;
            if (ListblockLineDeletedColor == null) {
                // Color.getColor reads the system property of that name as an integer RGB value
                // and returns null when the property is absent.
                ListblockLineDeletedColor = Color.getColor(ListblockLineDeletedColorName);
            }
            return ListblockLineDeletedColor;
        } else if (name.equals("ListblockLineNewColor")) {
            return ListblockLineNewColor;
        } else if (name.equals("ListblockLineChangedColor")) {
            return ListblockLineChangedColor;
        } else {
            return null;
        }
    }

    //--------------------------------------------------------------------------
    public static Font getFont(String name) {
        // Only "ListblockFont", 12-point plain Arial, is known; other names give null.
        if (name.equals("ListblockFont")) {
            return ListblockFont;
        } else {
            return null;
        }
    }

} // end of class FrameworkRepository
