/*
 * Checks the text filters FrameworkRepository puts on a JTextField, the limit its documents apply
 * to inserted text, and how RepositoryProxy chooses between its own defaults and a repository
 * supplied through init. In the proxy test the repository answers a few names, one of which the
 * framework also defines, so the assertions show which side wins for each kind of resource.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

import org.junit.Rule;
import org.junit.Test;

/**
 * Case and length filters (job F6) and RepositoryProxy with a framework user's repository (F7).
 */
public class FrameworkRepositoryTest {

    @Rule
    public OnEdt edt = new OnEdt();

    // F6
    @Test
    public void filtersConvertCaseAndKeepDigits() throws Exception {
        JTextField field = new JTextField();
        // Each setter replaces the field's filter; the upper-case one turns abC into ABC.
        FrameworkRepository.setUpperCase(field, 0);
        field.setText("abC");
        assertEquals("ABC", field.getText());
        FrameworkRepository.setLowerCase(field, 0);
        field.setText("abC");
        assertEquals("abc", field.getText());
        FrameworkRepository.setWholeNumberField(field, 0);
        // The whole-number filter keeps the sign and the digits before the point: -1a2.7 becomes
        // -12, losing the letter and everything from the point on.
        field.setText("-1a2.7");
        assertEquals("-12", field.getText());
    }

    @Test
    public void limitIsOnTheResultingLength() throws Exception {
        Document[] docs = {
            new FrameworkRepository.UpperCaseDocument(3), new FrameworkRepository.LowerCaseDocument(3),
            new FrameworkRepository.WholeNumberDocument(3), new FrameworkRepository.LengthDocument(3),
            new FrameworkRepository.DecimalNumberDocument(3)
        };
        for (int i = 0; i < docs.length; i++) {
            // With a limit of 3, 12 fits, 34 is refused whole because the text would reach four
            // characters, 5 gives 512, and 6 is refused the same way.
            docs[i].insertString(0, "12", null);
            docs[i].insertString(0, "34", null);
            docs[i].insertString(0, "5", null);
            // The class name is the assertion message, so a failure names its document.
            assertEquals(docs[i].getClass().getName(), "512", docs[i].getText(0, docs[i].getLength()));
            docs[i].insertString(0, "6", null);
            assertEquals(docs[i].getClass().getName(), "512", docs[i].getText(0, docs[i].getLength()));
        }
    }

    @Test
    public void dateDocumentTakesAPastedDate() throws Exception {
        FrameworkRepository.DateDocument doc = new FrameworkRepository.DateDocument("dd.MM.yyyy");
        // A complete date inserted in one piece is parsed with the document's pattern.
        doc.insertString(0, "05.02.2024", null);
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("05.02.2024"), doc.getDate());
    }

    // F7
    @Test
    public void proxyAsksTheFrameworkFirstThenTheRepository() {
        final ImageIcon logo = new ImageIcon();
        final String[] defaultImage = new String[1];
        RepositoryProxy.init(new GenovaRepository() {
            public Color getColor(String name) {
                // Brand and ListblockLineChangedColor are answered green; every other name gets
                // null from the repository.
                return name.equals("Brand") || name.equals("ListblockLineChangedColor") ? Color.green : null;
            }
            public Font getFont(String name) {
                return name.equals("Big") ? new Font("Dialog", Font.BOLD, 20) : null;
            }
            public ImageIcon getImage(String name) {
                return name.equals("logo") ? logo : null;
            }
            public void setDefaultImage(String file) {
                defaultImage[0] = file;
            }
        });
        JLabel label = new JLabel();
        RepositoryProxy.setForegroundColor(label, "Brand");
        // Brand is unknown to the framework, so the repository's green is used.
        assertEquals(Color.green, label.getForeground());
        RepositoryProxy.setBackgroundColor(label, "ListblockLineChangedColor");
        // The framework's own ListblockLineChangedColor, blue, wins over the repository's green.
        assertEquals(Color.blue, label.getBackground());
        // TRANSPARENT leaves the foreground as it was.
        RepositoryProxy.setForegroundColor(label, "TRANSPARENT");
        assertEquals(Color.green, label.getForeground());
        // A framework name the repository doesn't answer still gives the framework's value.
        assertEquals(Color.red, RepositoryProxy.getColorField("ListblockLineDeletedColor"));
        RepositoryProxy.setFont(label, "ListblockFont");
        assertEquals("Arial", label.getFont().getName());
        // A font only the repository knows comes from it, at size 20.
        assertEquals(20, RepositoryProxy.getFontField("Big").getSize());
        JButton button = new JButton();
        RepositoryProxy.setImage(button, "logo");
        assertSame(logo, button.getIcon());
        // NO_IMAGE leaves the current icon in place.
        RepositoryProxy.setImage(button, "NO_IMAGE");
        assertSame(logo, button.getIcon());
        // The default image file is passed on to the repository.
        RepositoryProxy.setDefaultImage("blank.gif");
        assertEquals("blank.gif", defaultImage[0]);
        // Border code 3 gives a titled border, 1 an empty border, and 0 removes the border.
        RepositoryProxy.setBorder(label, 3, "Title");
        assertEquals("Title", ((TitledBorder) label.getBorder()).getTitle());
        RepositoryProxy.setBorder(label, 1, null);
        assertTrue(label.getBorder() instanceof EmptyBorder);
        RepositoryProxy.setBorder(label, 0, null);
        assertNull(label.getBorder());
    }
}
