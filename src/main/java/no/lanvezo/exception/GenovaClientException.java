package no.lanvezo.exception;

import no.lanvezo.message.Message;

/**
 * Exception within Genova-client-framework.
 * 
 */
public class GenovaClientException extends GenovaBaseException {
   
   /**
    * all nested exceptions must provide the same attribute
    * 
    * @param cause
    *           the cause of the current exception.
    */
   public GenovaClientException( final Throwable cause) {
      // Every constructor delegates to GenovaBaseException. This one needs a non-null cause,
      // because the message is taken from it.
      super(cause);
   }

   public GenovaClientException( final String message, final Throwable cause) {
      super(message, cause);
   }

   public GenovaClientException( final String message) {
      super( message);
   }

   /**
    * Leaves the attached Message null.
    */
   public GenovaClientException() {
      super();
   }
   
   public GenovaClientException( final Message errMsg) {
      super(errMsg);
   }
   
   public GenovaClientException( final Throwable cause, final Message errMsg) {
      super(cause, errMsg);
   }
}
