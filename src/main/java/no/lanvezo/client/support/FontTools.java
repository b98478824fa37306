package no.lanvezo.client.support;

import java.awt.Toolkit;

public class FontTools {
    
    public FontTools() {
        super();
    }
    /**
     * Calculates a fontsize from a given fontsize in points (72dpi).
     * Return the fontsize in relation to the current dpi on the screen.
     * 
     * @param size At 72dpi fontsize
     * @return int At correct dpi fontsize
     */ 
    public static int calcFontSize (int size) {
        int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();
        
        // Example: 12 points at 96 dpi gives 12 * 96 / 72 = 16; 10 points gives 13.33, rounded to
        // 13.
        return (int) Math.round(size * screenRes / 72.0);
    }
}
