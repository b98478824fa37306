/*
 * Checks static presentation helpers. FormatHelper turns display rules into number and date
 * patterns, LoadImageTools and ImageProxy load images from the class path, GenovaRender parses
 * hotkey text into KeyStrokes, and FontTools scales point sizes to the screen resolution. Each
 * assertion pins one input to its exact output, including inputs that must give null.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Display rules (job F5), images from the class path (F8), hotkeys (F9) and font sizes (F10).
 */
public class PresentationToolsTest {

    // F5
    @Test
    public void displayRulesBecomeFormats() {
        // "9(3)" repeats 9 three times, giving "000" before the point.
        assertEquals("000.00", FormatHelper.getNumericFormat("9(3).9(2)"));
        // Lowercase "mm" becomes "MM", which is SimpleDateFormat's pattern for month.
        assertEquals("dd.MM.yyyy", FormatHelper.getDatetimeFormat("dd.mm.yyyy"));
        assertEquals("----9.99", FormatHelper.getDisplayrule(3, null, 8, 0, 2));
    }

    @Test
    public void numericRuleCharactersAndRepeats() {
        assertEquals("#,##0. 0", FormatHelper.getNumericFormat("Z,-+9.B*"));
        assertEquals("#####0.00", FormatHelper.getNumericFormat("-(5)9.99"));
        // An unclosed repeat such as "9(3X9" falls back to "0".
        assertEquals("0", FormatHelper.getNumericFormat("9(3X9"));
        // The input format drops the grouping comma.
        assertEquals("###0.00", FormatHelper.getNumericInputFormat("#,##0.00"));
        // When a rule is given explicitly, it comes back unchanged.
        assertEquals("Z9", FormatHelper.getDisplayrule(3, "Z9", 8, 0, 2));
        assertEquals(".99", FormatHelper.getDisplayrule(3, null, 2, 0, 2));
        assertNull(FormatHelper.getDisplayrule(6, null, 8, 0, 2));
        assertNull(FormatHelper.getDatetimeFormat("99.99"));
        // The AM marker becomes "aa", and "HH:MM" becomes "hh:mm".
        assertEquals("hh:mm aa", FormatHelper.getDatetimeFormat("HH:MM AM"));
    }

    // F8
    @Test
    public void imagesLoadUnderThePrefixFromTheRegistry() {
        // Resets the cached path prefix so that it is looked up again.
        LoadImageTools.invalidateImagePrePath();
        assertEquals(1, LoadImageTools.getImage("blank.gif").getIconWidth());
        ImageProxy proxy = new ImageProxy("blank.gif");
        // The proxy hands back the same image on every call.
        assertSame(proxy.getImage(), proxy.getImage());
        assertNull(LoadImageTools.getImage("missing.gif"));
        assertNull(new ImageProxy("missing.gif").getImage());
    }

    // F9
    @Test
    public void hotkeyTextBecomesAKeyStroke() {
        // Spaces around "+" are allowed.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK), GenovaRender.render("Ctrl + x"));
        // "AltGr" is read as Alt, combined here with Shift.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
            GenovaRender.render("AltGr+Shift+Del"));
        // An unknown modifier gives null.
        assertNull(GenovaRender.render("Hyper+x"));
    }

    // F10
    @Test
    public void fontSizeFollowsTheScreenResolution() {
        int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
        assertEquals(dpi, FontTools.calcFontSize(72));
        // 10 points at 96 dpi rounds 13.33 to 13 pixels.
        assertEquals(Math.round(10 * dpi / 72f), FontTools.calcFontSize(10));
    }
}
