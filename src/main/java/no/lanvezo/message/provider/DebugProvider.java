package no.lanvezo.message.provider;

import no.lanvezo.message.Message;

/**
 * Implementation of IMsgProvider that accepts every message number
 * except 0.
 */
public class DebugProvider implements IMsgProvider {

    /**
     * returns false for number 0, true otherwise
     */
    public boolean getMessage(Message msg, long msgNo, Object[] arguments) {
        // Leaves msg unchanged. The result only reports whether msgNo is nonzero.
        if (msgNo == 0)
            return false;

        return true;
    }

}
