/*
 * Wraps a database failure with the host, database name and user name, and prints itself to
 * standard output when asked to be logged. The superclass constructor is always given false for
 * logging and also calls log(), which dispatches to the override here and prints nothing at that
 * point. Once the three connection fields are set, the real flag is stored and log() runs again,
 * so the printed text from toString() includes host, database and user. The exceptionIsLogged flag
 * limits each instance to a single print.
 */
package no.lanvezo.exception;

public class DBException extends GeneralException {
    
    private String dbname;
    private String username;
    private String host;
    
    public DBException(int  errorCode, String errorMessage, int subsystem, boolean shouldBeLogged, int seriousness,
                        Throwable originalException, String pHost, String pDBName, String pUsername) {
        super(errorCode,errorMessage,subsystem,false,seriousness,originalException);
        dbname = pDBName;
        username = pUsername;
        host = pHost;
        logException = shouldBeLogged;
        log();
    }
        
    public DBException() {
    }

    protected void log() {
        // The check makes repeated log() calls on one instance print at most once.
        if (logException && !exceptionIsLogged) {
            System.out.println(toString());
            exceptionIsLogged=true;
        }
    }
    
    public String toString() {
        // toStringSuper() returns the Throwable form: the class name, then the errorMessage,
        // because getMessage() is overridden.
        String superMessage = super.toStringSuper();
        String message = 
                new StringBuffer().append("Database exception - ")
                .append(exceptionSeriousnessToString())
                .append(" - CODE:")
                .append(errorCode)
                .append(":")
                .append(errorMessage)
                .append("\n")
                .append("Host:")
                .append(host)
                .append(" DBName:")
                .append(dbname)
                .append(" Username:")
                .append(username)
                .append("\n")
                .append(superMessage)
                .toString();
        // Without an original exception the text ends at the superclass line, with no trailing
        // "Orignal exception:" part.
        if (originalException != null) {
            message = new StringBuffer().append(message)
                .append("\nOrignal exception:")
                .append(originalException.toString())
                .toString();
        }
        return message;
    }
    
}
