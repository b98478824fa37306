package no.lanvezo.message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import no.lanvezo.message.log.IMsgLogger;
import no.lanvezo.message.log.SimpleLogger;

/**
 * Singleton manager keeping the list of message loggers.
 */
public class RuntimeLogger {
	// allow override of default logger:
	private static IMsgLogger defaultLogger;
	/**
	 * Used only if no default logger has been set before the singleton is first created.
	 */
	private static String defaultLoggerName = "no.lanvezo";

	private static RuntimeLogger runtimeLogger;
	private List loggers;
	private RuntimeLogger() {
		loggers = new LinkedList();
		// The default logger is created and stored only on first construction, and it is always
		// the first entry in the list.
		if (defaultLogger == null) {
			defaultLogger = new SimpleLogger(defaultLoggerName);
		}
		addLogger(defaultLogger);
	}
	/**
	 * Singleton factory method.
	 *
	 * @return RuntimeLogger singleton for creating/updating logger for current runtime.
	 */
	public static synchronized RuntimeLogger getRuntimeLogger() {
		if (runtimeLogger == null) {
			runtimeLogger = new RuntimeLogger();
		}
		return runtimeLogger;
	}

	/**
	 * Log message(s) to registers.
	 *
	 * @param message Log the given message to all loggers of the singleton.
	 */
	public static void log(Message message) {
		getRuntimeLogger().logMessage(message);
	}
	/**
	 * Log message(s) to registers.
	 *
	 * @param message Log the given message(s) with loggers held in this object.
	 */
	public synchronized void logMessage(Message message) {
		// Log to all current loggers:
		Iterator it = loggers.iterator();
		while (it.hasNext()) {
			IMsgLogger logger = (IMsgLogger)it.next();
			logger.log(message);
		}
	}

	/**
	 * Register one more logger.
	 *
	 * @param logger Add this logger to registers.
	 */
	public synchronized void addLogger(IMsgLogger logger) {
		loggers.add(logger);
	}
	/**
	 *
	 * @return List Loggers of this object.
	 */
	public synchronized List getLoggers() {
		// Returns the live list, so changes made through it affect logging directly.
		return loggers;
	}
	/**
	 * Update loggers of this object.
	 *
	 * @param pLoggers List of loggers to set.
	 */
	public synchronized void setLoggers(List pLoggers) {
		// Null is rejected so logMessage and clearLoggers never see a null list.
		if (pLoggers == null) {
			throw new NullPointerException();
		}
		// The caller's list is kept as is, and later changes the caller makes to it show up here.
		this.loggers = pLoggers;
	}

	/**
	 * Clear logger list.
	 */
	public synchronized void clearLoggers() {
		// This also removes the default logger, so nothing is logged until a logger is added
		// again.
		loggers.clear();
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 *
	 * @return IMsgLogger Logger added when the singleton is created.
	 */
	public static IMsgLogger getDefaultLogger() {
		return defaultLogger;
	}
	/**
	 * Default logger, added when the singleton is created.
	 *
	 * @param defaultLogger The logger to be used.
	 */
	public static void setDefaultLogger(IMsgLogger defaultLogger) {
		RuntimeLogger.defaultLogger = defaultLogger;
	}
	/**
	 *
	 * @return String The name of the default logger to be created.
	 */
	public static String getDefaultLoggerName() {
		return defaultLoggerName;
	}
	/**
	 * Default logger name.
	 *
	 * @param defaultLoggerName Another name if the default logger needs to be created.
	 */
	public static void setDefaultLoggerName(String defaultLoggerName) {
		RuntimeLogger.defaultLoggerName = defaultLoggerName;
	}
}
