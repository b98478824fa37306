package no.lanvezo.exception;

import no.lanvezo.message.Message;

/**
 * Exception on data access.
 * 
 */
public class GenovaDataAccessException extends GenovaBaseException {
   
   /**
    * all nested exceptions must provide the same attribute
    * 
    * @param cause
    *           the cause of the current exception.
    */
   public GenovaDataAccessException( final Throwable cause) {
      // The cause must not be null, because the base constructor reads its localized message to
      // build the attached Message.
      super(cause);
   }

   public GenovaDataAccessException( final String message, final Throwable cause) {
      super(message, cause);
   }

   public GenovaDataAccessException( final String message) {
      super( message);
   }

   /**
    * Leaves the attached Message null.
    */
   public GenovaDataAccessException() {
      super();
   }
   
   public GenovaDataAccessException( final Message errMsg) {
      super(errMsg);
   }
   
   public GenovaDataAccessException( final Throwable cause, final Message errMsg) {
      super(cause, errMsg);
   }
}
