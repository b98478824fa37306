package no.lanvezo.exception;

/**
 * Keeps its own code, text and seriousness. Nothing is passed to Exception's constructors, so
 * Throwable's own message and cause stay unset.
 */
public class GeneralException extends Exception {

    protected int errorCode;
    protected String errorMessage;
    protected int subSystem; // The subsystem where the exception occured
    protected boolean logException; // Set to true if the exception should be logged
    protected boolean exceptionIsLogged; // User can set this to false to get the exception logged at an advanced logging level etc
    protected int exceptionSeriousCode; // Codes to indicate how serious the exception is
    protected Throwable originalException; // If there is another originating exception it can here be passed on
    
    public static final int WARNING=1;
    public static final int ERROR=2;
    public static final int FATAL_ERROR=3;
    
    // Access methods
    public int getErrorCode() {return errorCode;}
    public GeneralException() {
    }
    
    /**
     * Overrides Throwable's message, so getMessage and getLocalizedMessage return errorMessage. It
     * is null after the no-argument constructor.
     */
    public String getMessage() { return errorMessage; }
    public String getErrorMessage() { return errorMessage; }
    public int getSubSystem() {return subSystem;}
    public boolean shouldExceptionBeLogged() {return logException;}
    public boolean exceptionLogged() {return exceptionIsLogged;}
    public int exceptionSeriousness() {return exceptionSeriousCode;}
    /**
     * Codes other than WARNING, ERROR and FATAL_ERROR read as uncategorized error. This includes
     * the 0 left by the no-argument constructor.
     */
    public String exceptionSeriousnessToString() {
        switch(exceptionSeriousCode) {
            case WARNING: return "warning";
            case ERROR: return "error";
            case FATAL_ERROR: return "fatal error";
        }
        return "uncategorized error";
    }
    public Throwable getOriginalException() {return originalException;}
    
    /**
     * log() is called as the last step, so a true shouldBeLogged prints at construction time.
     * log() is overridable and runs before any subclass constructor body.
     */
    public GeneralException(int  errorCode, String errorMessage, int subsystem, 
                            boolean shouldBeLogged, int seriousness, Throwable originalException) {
        
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.subSystem = subsystem;
        this.logException = shouldBeLogged;
        this.exceptionSeriousCode=seriousness;
        this.originalException=originalException;
        
        // Logg the exception if you want...
        log();
        
    }
    
    protected void log() {
        if (logException && !exceptionIsLogged) {
            // Log the exception, for now write it to screen.
            System.out.println(toString());
            exceptionIsLogged=true;
        }
    }

    public String toString() {
        return new StringBuffer()
            .append(exceptionSeriousnessToString())
            .append(" - CODE:")
            .append(errorCode)
            .append(":")
            .append(getMessage())
            .toString();
    }

    /**
     * Gives subclasses Throwable's own toString, the class name plus getMessage(), without this
     * class's override.
     */
    public String toStringSuper() {
        return super.toString();
    }
    
}
