/*
 * Forwards every log call, at the debug, info, error, verbose and warn levels and with or without
 * a throwable, to android.util.Log, but only when DEBUG is set. DEBUG is a compile-time constant,
 * so setting it to false silences every call in the SDK, and the compiler can drop the guarded
 * bodies.
 */
package cnc.cad.validsdk;

import android.util.Log;

public class ALog {
	/**
	 * Currently true, so every ALog call reaches android.util.Log, including the request strings
	 * logged by ValidParam and EncodeUtils.
	 */
	public static final boolean DEBUG = true;

	public static final String TAG = "ValidSdk";

	public static void d(final String tag, final String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void d(final String tag, final String msg,
			final Throwable e) {
		if (DEBUG) {
			Log.d(tag, msg, e);
		}
	}

	public static void i(final String tag, final String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void i(final String tag, final String msg,
			final Throwable e) {
		if (DEBUG) {
			Log.i(tag, msg, e);
		}
	}

	public static void e(final String tag, final String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void e(final String tag, final String msg,
			final Throwable e) {
		if (DEBUG) {
			Log.e(tag, msg, e);
		}
	}

	public static void v(final String tag, final String msg) {
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void v(final String tag, final String msg,
			final Throwable e) {
		if (DEBUG) {
			Log.v(tag, msg, e);
		}
	}

	public static void w(final String tag, final String msg) {
		if (DEBUG) {
			Log.w(tag, msg);
		}
	}

	public static void w(final String tag, final String msg,
			final Throwable e) {
		if (DEBUG) {
			Log.w(tag, msg, e);
		}
	}
}
