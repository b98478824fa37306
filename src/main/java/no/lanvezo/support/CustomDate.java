/*
 * Keeps date, time and timestamp patterns for input, output and internal text, chosen by the
 * GenovaConsts datatype codes, and converts dates with them. Internal formatters are created on
 * first use, cached in static fields and used under the class lock. The date-input pattern also
 * builds one shared formatter that callers receive as clones; superDateFormat expands short typed
 * dates relative to today into that pattern, and parse reads text strictly with it.
 */
package no.lanvezo.support;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

public class CustomDate {

  private static String dateInputFormat      = new String ("dd.MM.yyyy");
  private static String timeInputFormat      = new String ("HH:mm");
  /**
   * Joined once at class load, giving for example "dd.MM.yyyy HH:mm"; later changes to the date or
   * time pattern leave the timestamp pattern unchanged.
   */
  private static String timestampInputFormat = new StringBuffer().append (dateInputFormat).append (" ").append (timeInputFormat).toString();

  private static String dateOutputFormat      = new String ("dd.MM.yyyy");
  private static String timeOutputFormat      = new String ("HH:mm");
  private static String timestampOutputFormat = new StringBuffer().append (dateOutputFormat).append (" ").append (timeOutputFormat).toString();

  private static String dateInternalFormat      = new String ("dd.MM.yyyy");
  private static String timeInternalFormat      = new String ("HH:mm:ss.SSS");
  private static String timestampInternalFormat = new StringBuffer().append (dateInternalFormat).append (" ").append (timeInternalFormat).toString();

  private static DateFormat internalDateFormatter;
  private static DateFormat internalTimeFormatter;
  private static DateFormat internalTimestampFormatter;

  // datatype: 11 = date, 12 = time, 13 = timestamp
  public static String getDatetimeInputFormat (int datatype) {
    String format = null;
    switch (datatype) {
    case GenovaConsts.DT_DATE :
      format = dateInputFormat;
      break;
    case GenovaConsts.DT_TIME :
      format = timeInputFormat;
      break;
    case GenovaConsts.DT_TIMESTAMP :
      format = timestampInputFormat;
      break;
    }
    return format;
  }
  /**
   * Datatypes other than the three codes are ignored, and changing the date pattern does not touch
   * the timestamp pattern or dateFormatter.
   */
  public static void setDatetimeInputFormat(int datatype, String format) {
    switch (datatype) {
    case GenovaConsts.DT_DATE :
      dateInputFormat = format;
      break;
    case GenovaConsts.DT_TIME :
      timeInputFormat = format;
      break;
    case GenovaConsts.DT_TIMESTAMP :
      timestampInputFormat = format;
      break;
    }
  }
  public static String getDatetimeOutputFormat (int datatype) {
    String format = null;
    switch (datatype) {
    case GenovaConsts.DT_DATE :
      format = dateOutputFormat;
      break;
    case GenovaConsts.DT_TIME :
      format = timeOutputFormat;
      break;
    case GenovaConsts.DT_TIMESTAMP :
      format = timestampOutputFormat;
      break;
    }
    return format;
  }
  public static void setDatetimeOutputFormat(int datatype, String format) {
    switch (datatype) {
    case GenovaConsts.DT_DATE :
      dateOutputFormat = format;
      break;
    case GenovaConsts.DT_TIME :
      timeOutputFormat = format;
      break;
    case GenovaConsts.DT_TIMESTAMP :
      timestampOutputFormat = format;
      break;
    }
  }
  public static String getDatetimeInternalFormat (int datatype) {
    String format = null;
    switch (datatype) {
    case GenovaConsts.DT_DATE :
      format = dateInternalFormat;
      break;
    case GenovaConsts.DT_TIME :
      format = timeInternalFormat;
      break;
    case GenovaConsts.DT_TIMESTAMP :
      format = timestampInternalFormat;
      break;
    }
    return format;
  }
  /**
   * Creates a non-lenient SimpleDateFormat for the internal pattern on first request and caches
   * it; an unknown datatype returns null, so formatInternal and parseInternal then throw
   * NullPointerException.
   */
  public static DateFormat getDatetimeInternalFormatter (int datatype) {
    DateFormat formatter = null;
    switch (datatype) {
    case GenovaConsts.DT_DATE :
      formatter = internalDateFormatter;
      if (formatter == null) {
        formatter = new SimpleDateFormat (getDatetimeInternalFormat (datatype));
        formatter.setLenient (false);
        internalDateFormatter = formatter;
      }
      break;
    case GenovaConsts.DT_TIME :
      formatter = internalTimeFormatter;
      if (formatter == null) {
        formatter = new SimpleDateFormat (getDatetimeInternalFormat (datatype));
        formatter.setLenient (false);
        internalTimeFormatter = formatter;
      }
      break;
    case GenovaConsts.DT_TIMESTAMP :
      formatter = internalTimestampFormatter;
      if (formatter == null) {
        formatter = new SimpleDateFormat (getDatetimeInternalFormat (datatype));
        formatter.setLenient (false);
        internalTimestampFormatter = formatter;
      }
      break;
    }
    return formatter;
  }
  /**
   * Both methods are static synchronized on the class, so two of these calls never use a cached
   * formatter at the same time; impossible dates such as day 31 in February fail parsing.
   */
  public synchronized static String formatInternal (int datatype, Object date) {
      return getDatetimeInternalFormatter (datatype).format (date);
  }
  public synchronized static Date parseInternal (int datatype, String text) throws ParseException {
      return getDatetimeInternalFormatter (datatype).parse (text);
  }

  /**
   * Expands a short date relative to today into the date format, choosing the branch by input
   * length and by whether a year follows the second dot. Length 10 or 0 is returned unchanged.
   */
  public static String superDateFormat (String d) {
    // Avoid processing if date is null or blank length
    if (d == null) return null;
    // Ten characters are taken as already complete, and empty text has nothing to expand.
    int length = d.length();
    if (length == 10 || length == 0) return d;
    // Variables
    GregorianCalendar gNow = new GregorianCalendar ();
    Date now = new Date ();
    gNow.setTime (now);
    // Find connectors
    int firstDot = d.indexOf ('.');
    int lastDot  = d.indexOf ('.',firstDot+1);

    // Day only, e.g. "5" or "05."
    if (length<=3) {
      // A day alone, read up to the first dot. A day earlier than today's moves to next month: on
      // the 20th, "5" gives the 5th of next month, while "25" gives the 25th of this one. The
      // calendar is lenient, so "31" in a 30-day month rolls over to the 1st of the next.
      int day = 0;
      if (firstDot == -1) {
        day = Integer.parseInt(d);
      } else {
        day = Integer.parseInt(d.substring(0,firstDot));
      }
      // If day is less than current day, set month to next
      if (day<gNow.get(Calendar.DAY_OF_MONTH)) {
        gNow.add (Calendar.MONTH,1);
      }
      // Set the day
      gNow.set (Calendar.DAY_OF_MONTH,day);
      return getDateFormatter().format (gNow.getTime());
    }

    // Day and month, e.g. "05.02" or "05.02."
    if (length<=6 && (lastDot == -1 || lastDot == length-1)) {
      // Var
      int day = Integer.parseInt(d.substring(0, firstDot));
      // Handles "05.02" and "05.02."; both read month "02". Text with no dot fails in substring,
      // and non-numeric parts throw NumberFormatException rather than the wrapped exception used
      // below.
      int month = 0;
      if (lastDot == -1 || firstDot == lastDot) {
        month = Integer.parseInt(d.substring(firstDot+1,length));
      } else {
        month = Integer.parseInt(d.substring(firstDot+1, lastDot));
       }
      // If month is less than current month, set year to next
      if (month-1<gNow.get(Calendar.MONTH)) {
         // A month earlier than the current one means next year: in June, "05.02" gives 5 February
         // of next year, while "05.07" stays in this year.
         gNow.add (Calendar.YEAR,1);
      }
      // Set day and month
      gNow.set (Calendar.MONTH, month-1);
      gNow.set (Calendar.DAY_OF_MONTH,day);
      return getDateFormatter().format (gNow.getTime());
    }

    // Year in seven characters or fewer, e.g. "05.02.6", "5.2.6" or "5.2.06"
    if (length<=7) {
      // Perform exceptional year fix: a single year digit is taken in the current decade
      int currentYear = gNow.get (Calendar.YEAR);
      String currentYearString = Integer.toString (currentYear);
      // A second dot just before the last character marks a one-digit year; the current year's
      // tens digit (charAt(2) of the four-digit year) is inserted before it, so the year parses as
      // two digits.
      if (lastDot == length-2) {
        StringBuffer buff = new StringBuffer (d);
        buff.insert (buff.length()-1, currentYearString.charAt(2));
        d = buff.toString();
      }
      // Continue
      SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yy");
      Date desired = null;
      try {
         // SimpleDateFormat places a two-digit year between 80 years before and 20 years after
         // now, and this formatter is lenient, so out-of-range days or months roll over instead of
         // failing.
         desired = formatter.parse(d);
      } catch (ParseException e) {
        long msgID = -1515L;
        Object[] msgArgs = {"no.lanvezo.support.CustomDate.superDateFormat",d,e.getMessage()};
        Message msg = RuntimeMsg.get(msgID,msgArgs);
        RuntimeLogger.log(msg);
        // Logs the failure and throws GenovaClientFrameworkException carrying the logged message;
        // superDateFormat declares no throws clause for it.
        throw new GenovaClientFrameworkException (e,msg);
      }
      return getDateFormatter().format (desired);
    }

    // Two-digit year, e.g. "05.02.06"
    if (length == 8) {
      // Continue
      SimpleDateFormat formatter = new SimpleDateFormat ("dd.MM.yy");
      Date desired = null;
      try {
         desired = formatter.parse(d);
      } catch (ParseException e) {
        long msgID = -1515L;
        Object[] msgArgs = {"no.lanvezo.support.CustomDate.superDateFormat",d,e.getMessage()};
        Message msg = RuntimeMsg.get(msgID,msgArgs);
        RuntimeLogger.log(msg);
        throw new GenovaClientFrameworkException (e,msg);
      }
      return getDateFormatter().format (desired);
    }
    // Any other length is returned unchanged
    return d;
  }
  /**
   * Built once at class load from the date-input pattern, which is declared above and so already
   * set; setDatetimeInputFormat does not rebuild it.
   */
  private static SimpleDateFormat dateFormatter = new SimpleDateFormat(getDateFormat());

  public static String getDateFormat() {
    return dateInputFormat;
  }

  public static String getDatetimeFormat (int datatype) {
    return getDatetimeInputFormat (datatype);
  }

  /**
   * SimpleDateFormat is not thread-safe, so each call gets its own copy of the shared formatter.
   */
  public static SimpleDateFormat getDateFormatter(){
    // Each copy can be changed, as parse does with setLenient, without affecting the shared
    // instance.
    return (SimpleDateFormat) dateFormatter.clone();
  }

  /**
   * Any failure, including null input, gives null. Parsing is not lenient, so "31.02.2006" gives
   * null.
   */
  public static Date parse(String date){
    try{
      SimpleDateFormat formatter = getDateFormatter();
      formatter.setLenient(false);
      // DateFormat.parse(String) need not use the whole text, so characters after a valid date are
      // ignored.
      return formatter.parse(date);
    }
    catch(Exception e){return null;}
  }
}
