/*
 * Tests blocking on GenovaButton and how GenovaToolBar merges a dialog's tool bar into the main
 * one. shown() prints the bar as button texts, with "|" for any other component and "(off)" after
 * disabled ones. click() feeds a made-up press and release straight to a component.
 */
package no.lanvezo.client.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

import no.lanvezo.testsupport.TestController;

import org.junit.Test;

/**
 * Buttons and the tool bar that merges the active dialog's tool bar.
 */
public class ToolBarTest {

    static String shown(GenovaToolBar bar) {
        StringBuffer sb = new StringBuffer();
        Component[] c = bar.getComponents();
        for (int i = 0; i < c.length; i++)
            sb.append(c[i] instanceof AbstractButton ? ((AbstractButton) c[i]).getText() : "|")
                .append(c[i].isEnabled() ? " " : "(off) ");
        return sb.toString().trim();
    }

    static void click(Component c) {
        long now = System.currentTimeMillis();
        // A button-1 press and release at the same point make a click for the button's UI.
        // dispatchEvent delivers them at once, so no window has to be showing.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void blockedButtonIgnoresMouseClicks() {
        GenovaButton button = new GenovaButton("Save");
        // The button needs a size, so that the 5,5 point of the click falls inside it.
        button.setSize(60, 20);
        final int[] fired = { 0 };
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { fired[0]++; }
        });
        click(button);
        assertEquals(1, fired[0]);
        // Once blocked, the same click no longer fires, and the count stays at 1.
        button.setBlocked(true);
        click(button);
        assertEquals(1, fired[0]);
    }

    @Test
    public void toolBarMergesTheDialogBarByName() {
        TestController main = new TestController("main");
        TestController dialog = new TestController("dialog");
        GenovaToolBar bar = new GenovaToolBar(main.frame);
        main.frame.setGenovaToolBar(bar);
        // With removal of consecutive separators on, the two separators added below show as one.
        bar.setRemoveConsecutiveSeparators(true);
        GenovaButton b2 = new GenovaButton("b2");
        main.frame.name(b2, "save");
        bar.add(new GenovaButton("b1"));
        bar.add(new JToolBar.Separator());
        bar.add(new JToolBar.Separator());
        bar.add(b2);
        assertEquals("b1 | b2", shown(bar));

        GenovaToolBar dialogBar = new GenovaToolBar(dialog.frame);
        dialog.frame.setGenovaToolBar(dialogBar);
        GenovaButton d2 = new GenovaButton("d2");
        dialog.frame.name(d2, "save");
        dialogBar.add(d2);
        dialogBar.add(new GenovaButton("d3"));
        // The merge puts the dialog's "save" button in the place of the main "save" button b2 and
        // adds the unnamed d3 after it.
        bar.mergeToolBars(dialog.frame);
        assertEquals("b1 | d2 d3", shown(bar));

        // With the dialog modal, the main bar's own remaining items, b1 and the separator, are
        // disabled, and the dialog's items stay enabled.
        dialog.modal = true;
        bar.mergeToolBars(dialog.frame);
        assertEquals("b1(off) |(off) d2 d3", shown(bar));

        // Merging null restores the main bar as it was before.
        bar.mergeToolBars(null);
        assertEquals("b1 | b2", shown(bar));
    }

    @Test
    public void mergedItemStandsInThePlaceOfTheOneItReplaces() {
        TestController main = new TestController("main");
        TestController dialog = new TestController("dialog");
        GenovaToolBar bar = new GenovaToolBar(main.frame);
        GenovaButton b1 = new GenovaButton("b1");
        main.frame.name(b1, "new");
        bar.add(b1);
        bar.add(new GenovaButton("b2"));
        GenovaToolBar dialogBar = new GenovaToolBar(dialog.frame);
        dialog.frame.setGenovaToolBar(dialogBar);
        GenovaButton d1 = new GenovaButton("d1");
        dialog.frame.name(d1, "new");
        dialogBar.add(d1);
        // The name match is in the first slot, so d1 comes before b2 instead of after the main
        // items.
        bar.mergeToolBars(dialog.frame);
        assertEquals("d1 b2", shown(bar));
    }
}
