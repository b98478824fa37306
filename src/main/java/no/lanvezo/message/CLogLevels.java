package no.lanvezo.message;

/**
 * Log levels as bit flags
 */
public interface CLogLevels {

    /**
     * no logging
     */
    public static final long LOG_DEFAULT          = 0x0000000000000000L;

    /**
     * display to user, execution of program halted until user interaction
     */
    public static final long LOG_INTERACTIVE      = 0x0000000000000001L;

    /**
     * log to temporary (but persistent) local file, no interrupt
     */
    public static final long LOG_LOCAL            = 0x0000000000000002L;

    /**
     * log to central database, no interrupt
     */
    public static final long LOG_CENTRAL          = 0x0000000000000004L;

    /**
     * log to operator, no interrupt
     */
    public static final long LOG_OPERATOR         = 0x0000000000000008L;

    /**
     * scream through internet
     */
    public static final long LOG_SCREAM           = 0x0000000000000010L;
}
