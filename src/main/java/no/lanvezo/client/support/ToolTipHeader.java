package no.lanvezo.client.support;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header that can be blocked together with its GenovaTable. While blocked, every mouse
 * event is dropped, so the columns can be neither clicked, moved nor resized.
 */
public class ToolTipHeader extends JTableHeader {

    private boolean isBlocked = false;

    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    /**
     * @param isBlocked The isBlocked to set.
     */
    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    protected void processMouseEvent(MouseEvent e) {
        if (!isBlocked()) {
            super.processMouseEvent(e);
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (!isBlocked()) {
            super.processMouseMotionEvent(e);
        }
    }
}
