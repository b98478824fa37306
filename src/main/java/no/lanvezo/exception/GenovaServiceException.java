/*
 * Unchecked exception for failures raised from a service. Every constructor hands straight to
 * GenovaBaseException, which builds or stores the Message that travels with it.
 */
package no.lanvezo.exception;

import no.lanvezo.message.Message;

/**
 * an exception that results from service
 */
public class GenovaServiceException extends GenovaBaseException {
   
   /**
    * The superclass reads cause.getLocalizedMessage(), so a null cause throws NullPointerException
    * here.
    */
   public GenovaServiceException( final Throwable cause) {
      super( cause);
   }

   public GenovaServiceException( final String message, final Throwable cause) {
      super( message, cause);
   }

   public GenovaServiceException( final String message) {
      super( message);
   }

   public GenovaServiceException() {
      super();
   }
   
   public GenovaServiceException( final Message errMsg) {
      super(errMsg);
   }
   
   /**
    * A null errMsg is accepted; the exception then carries no message text.
    */
   public GenovaServiceException( final Throwable cause, final Message errMsg) {
      super( cause, errMsg);
   }
}
