package no.lanvezo.exception;

import no.lanvezo.message.Message;

/**
 * the most abstract exception-class
 * provides some support for message-handling
 */
public class GenovaBaseException extends RuntimeException {

   /**
    * all nested exceptions must provide the same attribute
    * 
    * @param cause
    *           the cause of the current exception.
    */
   public GenovaBaseException( final Throwable cause) {
      // The cause must not be null, because its localized message is read here. Throwable's
      // message becomes cause.toString().
      super(cause);
      setErrMsg( new Message( cause.getLocalizedMessage()));
      getErrMsg().setException( cause);
   }

   public GenovaBaseException( final String message, final Throwable cause) {
      super(message,cause);
      setErrMsg( new Message( message));
      getErrMsg().setException( cause);
   }

   public GenovaBaseException( final String message) {
      super(message);
      setErrMsg( new Message( message));
   }

   /**
    * Leaves errMsg null, so callers of getErrMsg must allow for that.
    */
   public GenovaBaseException() {
      super();
   }

   public GenovaBaseException( final Message errMsg) {
      super( errMsg != null ? errMsg.getMessageText() : null);
      setErrMsg( errMsg);
   }
   
   /**
    * errMsg may be null. Then the message is null and the cause is not attached to any Message.
    */
   public GenovaBaseException( final Throwable cause, final Message errMsg) {
      super( errMsg != null ? errMsg.getMessageText() : null, cause);
      setErrMsg( errMsg);
      if ( getErrMsg() != null) {
         getErrMsg().setException( cause);
      }
   }
   
   private Message errMsg;
   
   public final void setErrMsg( Message newErrMsg) {
      errMsg = newErrMsg;
   }
   
   public final Message getErrMsg() {
      return errMsg;
   }
   
   /**
    * looks in an arbitrarily nested cause-hierarchy, starting with the given one,
    * for a GenovaBaseException.
    * Return the first (top) occurrence or null if no one was found.
    */
   public static Throwable hasNested( final Throwable cause) {
      // Checks the given throwable itself first, then each cause down the chain. A null start
      // returns null.
      for ( Throwable t=cause; t != null; t=t.getCause()) {
         if ( t instanceof GenovaBaseException) {
            return t;
         }
      }
      return null;
   }

}
