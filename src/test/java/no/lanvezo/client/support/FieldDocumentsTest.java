/*
 * Drives typed text fields through their formatting documents: number display by rule, parsing
 * typed text back into values, refusing text outside a rule, case and length limits, enumerator
 * names and date shorthand. Fields are built with RepositoryProxy.setDatatype, while shown builds
 * a document from FrameworkRepository.getDocument and reads its text with no field or focus
 * involved. The expected strings use ',' for decimals and '.' for grouping, while the rules
 * themselves write '.' for the decimal point and ',' for grouping.
 */
package no.lanvezo.client.support;

import static no.lanvezo.testsupport.Focus.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JTextField;

import no.lanvezo.client.component.GenovaTextField;
import no.lanvezo.domain.GenovaEnums;
import no.lanvezo.support.GenovaConsts;
import no.lanvezo.support.Numeric;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Typed fields (jobs F1-F4): a GenovaTextField with the document FrameworkRepository gives it,
 * through focus in and out as the user meets it. The separators are set, not taken from the
 * machine's locale.
 */
public class FieldDocumentsTest {

    @Rule
    public OnEdt edt = new OnEdt();

    /**
     * Focus moves between this field and the tested one, so the tested field goes through focus
     * gained and lost.
     */
    private final JTextField other = new JTextField();

    @Before
    public void setSeparators() {
        FormatHelper.setDecimalSeparator(',');
        FormatHelper.setGroupingSeparator('.');
    }

    @After
    public void resetSeparators() {
        // Reset after every test so the separators set here don't carry into other tests.
        FormatHelper.setDecimalSeparator(Character.MIN_VALUE);
        FormatHelper.setGroupingSeparator(Character.MIN_VALUE);
    }

    private GenovaTextField field(int datatype, int caseConvertion, GenovaEnums enums, String rule, int maxLength, boolean blankWhenZero) {
        GenovaTextField field = new GenovaTextField();
        RepositoryProxy.setDatatype(datatype, field, caseConvertion, enums, Object.class, rule, maxLength, blankWhenZero);
        return field;
    }

    /**
     * Formats one value through a bare document and returns its whole text.
     */
    private String shown(int datatype, String rule, Object value) throws Exception {
        GenovaDocument doc = FrameworkRepository.getDocument(datatype, 0, null, null, rule, 0, false);
        doc.setValue(value);
        return doc.getText(0, doc.getLength());
    }

    // F1
    @Test
    public void numericFieldShowsAndTakesValues() {
        GenovaTextField field = field(5, 0, null, FormatHelper.getDisplayrule(5, null, 8, 0, 2), 0, true);
        // Two decimals and a decimal comma, with no grouping in this display rule: 1234.5 shows as
        // 1234,50.
        field.setValue(new Double(1234.5));
        assertEquals("1234,50", field.getText());
        focus(field, true, other);
        field.setText("45,6");
        // Losing focus parses 45,6 into 45.6 and redisplays it with two decimals.
        focus(field, false, other);
        assertEquals(new Double(45.6), field.getValue());
        assertEquals("45,60", field.getText());
        // With blankWhenZero set, zero shows as empty text.
        field.setValue(new Double(0));
        assertEquals("", field.getText());
    }

    @Test
    public void groupingSeparatorOnlyBetweenDigits() throws Exception {
        // The grouping mark only appears with digits on both sides: 45.60 gets no leading dot,
        // while 12345.6 becomes 12.345,60.
        assertEquals("45,60", shown(3, "--,--9.99", new Numeric("45.60", 2)));
        assertEquals("12.345,60", shown(3, "--,--9.99", new Numeric("12345.6", 2)));
    }

    @Test
    public void overflowKeepsTheLastDigits() throws Exception {
        // The rule has three digit places, so 12345 keeps its last three, 345.
        assertEquals("345", shown(2, "--9", new Integer(12345)));
    }

    @Test
    public void signFollowsTheRule() throws Exception {
        // '-' positions show the minus of -12.5, '+' positions show a plus for 12.5, and 'Z'
        // positions drop the minus of -12.5.
        assertEquals("-12,50", shown(5, "----9.99", new Double(-12.5)));
        assertEquals("+12,50", shown(5, "++++9.99", new Double(12.5)));
        assertEquals("12,50", shown(5, "ZZZ9.99", new Double(-12.5)));
    }

    @Test
    public void inputModeRejectsTextOutsideTheFormat() throws Exception {
        GenovaTextField field = field(5, 0, null, "--9.99", 0, false);
        focus(field, true, other);
        // setText replaces the whole text in one insert, so a refused string leaves the field
        // empty: 1,2,3 and -123 and 1x are refused, while -12,34 fits the rule.
        field.setText("1,2,3");
        assertEquals("", field.getText());
        field.setText("-123");
        assertEquals("", field.getText());
        field.setText("1x");
        assertEquals("", field.getText());
        field.setText("-12,34");
        assertEquals("-12,34", field.getText());
    }

    @Test
    public void wholeNumberInputRoundsHalfAwayFromZero() {
        GenovaTextField field = field(2, 0, null, "---9.9", 0, false);
        focus(field, true, other);
        // Read while the field still has focus, the value already follows the typed text; -12,5
        // rounds away from zero to -13, and 12,4 rounds to 12.
        field.setText("-12,5");
        assertEquals(new Integer(-13), field.getValue());
        field.setText("12,4");
        assertEquals(new Integer(12), field.getValue());
    }

    // F2
    @Test
    public void textFieldConvertsCaseAndKeepsItsLength() throws Exception {
        // Upper-case conversion with a maximum length of 3.
        GenovaTextField field = field(7, GenovaConsts.CC_UPPER, null, null, 3, false);
        field.setValue("ab");
        assertEquals("AB", field.getText());
        focus(field, true, other);
        // However these inserts are applied, the text never passes three characters and ends as
        // ABC.
        field.getDocument().insertString(2, "cd", null);
        field.getDocument().insertString(2, "c", null);
        field.getDocument().insertString(0, "x", null);
        focus(field, false, other);
        assertEquals("ABC", field.getValue());
        assertEquals("ABC", field.getText());
    }

    // F3
    @Test
    public void enumeratorFieldShowsTheNameAndKeepsTheValue() {
        GenovaEnums enums = new GenovaEnums() {
            public int toValue(String enumName, String name) {
                // The names ONE and TWO map to 1 and 2 and back; any other name gives NO_VALUE.
                return name.equals("ONE") ? 1 : name.equals("TWO") ? 2 : NO_VALUE;
            }
            public String toName(String enumName, int value) {
                return value == 1 ? "ONE" : "TWO";
            }
            public void enumAssign(Object object, String attributeName, Object value) { }
            public List allEnums(String enumName) { return null; }
        };
        GenovaTextField field = field(10, 0, enums, null, 0, false);
        // The field shows the name for the value it holds.
        field.setValue(new Integer(2));
        assertEquals("TWO", field.getText());
        focus(field, true, other);
        field.selectAll();
        field.replaceSelection("ONE");
        // Losing focus turns the typed name back into its value, 1.
        focus(field, false, other);
        assertEquals(new Integer(1), field.getValue());
        assertEquals("ONE", field.getText());
    }

    // F4
    @Test
    public void dateFieldExpandsShorthand() {
        GenovaTextField field = field(11, 0, null, null, 0, false);
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        focus(field, true, other);
        // A lone day number expands to a full date on that day of a month, asserted to be no more
        // than a day before now.
        field.setText("5");
        focus(field, false, other);
        cal.setTime((Date) field.getValue());
        assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
        assertTrue(cal.getTimeInMillis() > today.getTime() - 86400000L);
        focus(field, true, other);
        // Day and month expand with a year added; the text is compared with the date's own
        // dd.MM.yyyy form, so the year that was chosen doesn't matter.
        field.setText("05.02");
        focus(field, false, other);
        cal.setTime((Date) field.getValue());
        assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, cal.get(Calendar.MONTH));
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy").format(cal.getTime()), field.getText());
    }
}
