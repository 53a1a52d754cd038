/*
 * The public entry point. It forwards to the ValidLogic singleton with the application context, so
 * the cache reads and the background task never keep the caller's own Context.
 */
package cnc.cad.validsdk;

import android.content.Context;

public class ValidSdk {
	/**
	 * Returns 1 for a same-day cached pass, 0 while a validation is in progress or a refresh has
	 * just been started, and -1 when there is no usable cache. A null context throws before
	 * delegation.
	 */
	public static int checkValid(final ValidParam param, final Context context,
			final ValidListener listener) {
		return ValidLogic.getInstance().checkValidation(param,
				context.getApplicationContext(), listener);
	}

	/**
	 * 获取SDK版本信息
	 * 
	 * @return String
	 */
	public static String getVersion() {
		return "V1.0.2";
	}

	public static final void valid(final ValidParam param,
			final Context context, final ValidListener listener,
			final int apiVersion, final boolean mustExcute) {
		ValidLogic.getInstance().startValid(param,
				context.getApplicationContext(), listener, apiVersion,
				mustExcute);
	}
}
