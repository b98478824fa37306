package no.lanvezo.exception;

import no.lanvezo.message.Message;

/**
 * any non-standard exception occurring in genova-client-framework
 */
public class GenovaClientFrameworkException extends GenovaClientException {
   
   /** to create a nested exception with its cause. */
   public GenovaClientFrameworkException( final Throwable cause, final Message msg) {
      // msg may be null. The cause is then kept only as Throwable's cause.
      super( cause, msg);
   }   
   
   public GenovaClientFrameworkException( final Message errMsg) {
      super(errMsg);
   }
   
   public GenovaClientFrameworkException() {
      super();
   }
   
   public GenovaClientFrameworkException( final String message) {
      super( message);
   }
   
   public GenovaClientFrameworkException( final String message, final Throwable cause) {
      super(message, cause);
   }
   
   /**
    * all nested exceptions must provide the same attribute
    * 
    * @param cause
    *           the cause of the current exception.
    */
   public GenovaClientFrameworkException( final Throwable cause) {
      // Delegates to GenovaBaseException, which reads the cause's localized message, so the cause
      // must not be null.
      super(cause);
   }
}
