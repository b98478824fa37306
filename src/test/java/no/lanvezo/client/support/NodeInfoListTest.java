/*
 * Checks NodeInfoList row removal and reordering. Each list is built with one wrapped character
 * per line and read back as the string of its values.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import org.junit.Test;

public class NodeInfoListTest {

    private NodeInfoList list(String lines) {
        NodeInfoList list = new NodeInfoList();
        // Each character becomes an ObjectWrapper with a false flag.
        for (int i = 0; i < lines.length(); i++) list.addLine(new ObjectWrapper("" + lines.charAt(i), false));
        return list;
    }

    private String values(NodeInfoList list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) sb.append(((ObjectWrapper) list.getLine(i)).value);
        return sb.toString();
    }

    @Test
    public void clearLinesRemovesEachListedRowOnce() {
        NodeInfoList list = list("abcde");
        // Indexes come unsorted and with a duplicate; removing d (3) and b (1) from "abcde" leaves
        // "ace", so the indexes refer to the original positions and a repeated index removes
        // nothing more.
        list.clearLines(new int[] {3, 1, 3});
        assertEquals("ace", values(list));
    }

    @Test
    public void moveElementMovesEitherWay() {
        NodeInfoList list = list("abcd");
        list.moveElement(3, 0);
        assertEquals("dabc", values(list));
        // From "dabc", moving d to 3 gives "abdc", not "abcd": the element lands before the row
        // that was at the target index (c).
        list.moveElement(0, 3);
        assertEquals("abdc", values(list));
        // A move onto its own index leaves the list unchanged.
        list.moveElement(1, 1);
        assertEquals("abdc", values(list));
    }
}
