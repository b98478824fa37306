/*
 * Checks how a node's reported state combines the state set on it with unsaved field changes, and
 * how its check methods ask before changes would be lost. An AnsweringInteractor records each
 * question and answers it with a reply the test can change. The tests compare message numbers to
 * tell which check asked.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import no.lanvezo.message.Message;
import no.lanvezo.message.MessageReplyType;
import no.lanvezo.testsupport.AnsweringInteractor;
import no.lanvezo.testsupport.TestNode;

import org.junit.Test;

public class AbstractNodeTest {

    /**
     * Every question is answered Cancel until a test sets another reply.
     */
    private final AnsweringInteractor interactor = AnsweringInteractor.install(MessageReplyType.REPLY_CANCEL);

    /**
     * Removes and returns the oldest question's message number, or 0 when none was asked, so each
     * call consumes one question.
     */
    private long asked() {
        return interactor.messages.isEmpty() ? 0 : ((Message) interactor.messages.remove(0)).getMsgNo();
    }

    @Test
    public void getStateFollowsTheChangedFieldsUnlessOverridden() {
        TestNode node = new TestNode("order");
        assertEquals(0, node.getState());
        node.changed.add("name");
        assertEquals(1, node.getState());
        // Traced: the set state 2 reads as 3 while a field is changed, and as 2 once the changes
        // are cleared.
        node.setState(2, false);
        assertEquals(3, node.getState());
        node.changed.clear();
        assertEquals(2, node.getState());
        node.setState(3);
        assertEquals(3, node.getState());
    }

    @Test
    public void checksAskBeforeUnsavedChangesAreLost() {
        TestNode node = new TestNode("order");
        TestNode child = new TestNode("line");
        node.addChild(child);
        // With nothing changed, every check passes without asking.
        assertTrue(node.checkFind() && node.checkDelete() && node.checkClear() && node.checkRowSelection(1, 2));
        assertEquals(0, asked());

        // A changed key field alone lets checkFind pass silently, but checkDelete still asks.
        node.changedKeys.add("id");
        node.changed.add("id");
        assertTrue(node.checkFind());
        assertEquals(0, asked());
        assertFalse(node.checkDelete());
        assertEquals(-1603L, asked());

        node.changed.clear();
        // Only the child is changed now, yet each of the parent's checks asks.
        child.changed.add("qty");
        assertFalse(node.checkFind());
        assertEquals(-1601L, asked());
        assertFalse(node.checkClear());
        assertEquals(-1604L, asked());
        assertFalse(node.checkRowSelection(1, 2));
        assertEquals(-1605L, asked());
        // Answered OK, the check still asks but returns true.
        interactor.reply = MessageReplyType.REPLY_OK;
        assertTrue(node.checkRowSelection(2, 2));
        assertEquals(-1606L, asked());

        // With changed checks ignored, find and delete pass silently even though the child is
        // still changed.
        node.getController().setIgnoreCheckChanged(true);
        assertTrue(node.checkFind() && node.checkDelete());
        assertEquals(0, asked());
    }
}
