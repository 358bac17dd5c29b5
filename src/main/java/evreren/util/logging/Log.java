/*
 * Wraps one shared java.util.logging logger named "evreren" behind a singleton, mapping trace,
 * debug, info and error calls to FINEST, FINE, INFO and SEVERE.
 */
package evreren.util.logging;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log
{
	private static final Log instance = new Log();
	/**
	 * The index is a numeric verbosity, from 0 for OFF up to 5 for FINEST.
	 */
	private static final Level[] levels = { Level.OFF, Level.SEVERE, Level.INFO, Level.CONFIG, Level.FINE, Level.FINEST };
	private final Logger logger = Logger.getLogger("evreren");

	public static Log getInstance()
	{
		return instance;
	}

	public boolean isLoggable(int level)
	{
		// Out-of-range levels are clamped, so -3 checks OFF and 9 checks FINEST.
		return logger.isLoggable(levels[Math.max(0, Math.min(level, levels.length - 1))]);
	}

	public void entering(Object... params)
	{
		logger.finest("ENTRY " + Arrays.toString(params));
	}

	public void exiting(String result)
	{
		logger.finest("RETURN " + result);
	}

	public void trace(String msg)
	{
		logger.finest(msg);
	}

	public void debug(String msg)
	{
		logger.fine(msg);
	}

	public void info(String msg)
	{
		logger.info(msg);
	}

	public void error(String msg)
	{
		logger.severe(msg);
	}

	public void error(Throwable ex, String msg)
	{
		logger.log(Level.SEVERE, msg, ex);
	}
}
