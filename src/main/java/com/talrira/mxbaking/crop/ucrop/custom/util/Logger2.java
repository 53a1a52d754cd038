package com.talrira.mxbaking.crop.ucrop.custom.util;

import android.util.Log;

public class Logger2 {

	private static final String tag = "a";
	private static boolean enabled = true;

	/** Logs a formatted debug message via Log.d. */
	public static void debug(String format, Object... args) {
		// The check comes before String.format, so a disabled logger also skips the cost of
		// formatting.
		if (enabled) {
			// A format string that does not match its arguments throws here, not inside Log.
			String message = String.format(format, args);
			Log.d(tag, message);
		}
	}

	/** Logs an error message with its throwable via Log.e. */
	public static void error(String message, Throwable throwable) {
		if (enabled) {
		    Log.e(tag, message, throwable);
		}
	}

}
