/*
 * Reads catalog entry -1401 with two arguments and checks that the text, type, reply set and title
 * all come from the catalog. It then checks how MessageText handles line breaks in fixed text. An
 * escaped \n becomes the line separator, or a blank when the first argument of substitute is true.
 */
package no.lanvezo.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The message catalog and the parts that the parser builds from its texts.
 */
public class MessageCatalogTest {

    @Test
    public void catalogGivesTextTypeReplySetTitleAndArguments() {
        Message msg = RuntimeMsg.get(-1401L, new Object[] { "a.txt", "no desktop" });
        assertEquals("The file a.txt could not be opened: no desktop.", msg.getMessageText());
        assertEquals(MessageType.MSGTYPE_QWARN, msg.getMsgType());
        assertEquals(ReplySetType.REPLSET_OK, msg.getValidReplies());
        assertEquals("Could not open file", msg.getTitle());
        assertEquals(-1401L, msg.getMsgNo());

        Message question = RuntimeMsg.get(-1519L, null);
        assertEquals(ReplySetType.REPLSET_YESNO, question.getValidReplies());
        assertEquals("Yes", MessageReplyType.REPLY_YES.toString());
    }

    @Test
    public void newLineInFixedTextIsALineOrABlank() {
        // The Java literal holds a backslash followed by n, which the parser treats as a line
        // break. The part <1;\n;;> puts a break before argument 1 only when that argument is
        // given; both its suffix and its default are empty.
        MessageText text = new MessageText(1L, "a\\nb<1;\\n;;>");
        String sep = System.getProperty("line.separator");
        assertEquals("a" + sep + "b", text.substitute(false, null));
        // true asks for single-line text, so the break becomes a blank: a b.
        assertEquals("a b", text.substitute(true, null));
        assertEquals("a" + sep + "b" + sep + "x", text.substitute(false, new Object[] { "x" }));
    }
}
