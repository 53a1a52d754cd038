/*
 * Runs one validation on its own thread. It tries the primary server first and the backup server
 * only when the first attempt gets no usable HTTP reply, then clears the sdk's in-flight mark and
 * reports the final result through onComplete.
 */
package cnc.cad.validsdk;

import android.content.Context;

final class ValidTask implements Runnable {
	private ValidLogic logic;
	private final ValidParam param;
	private final Context context;
	private final ValidListener listener;

	ValidTask(final ValidLogic logic, final ValidParam param,
			final Context context, final ValidListener listener) {
		this.logic = logic;
		this.param = param;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// setting "validsdk.server" points both licence servers at another address (this machine)
		final String server = System.getProperty("validsdk.server");
		final String urlStr1 = server != null ? server : "http://auth.service.example/validate";
		final String urlStr2 = server != null ? server : "http://auth-backup.service.example/validate";
		// A result of 1 or -1 from the primary server is final, so the backup is contacted only on
		// -2.
		int ret = logic.doValidate(param, urlStr1, context, listener);
		if (ret == -2) {
			ALog.d("ValidLogic",
					"change to use backup url......");
			ret = logic.doValidate(param, urlStr2, context, listener);
		}
		// Removed before the callback, so a listener that starts a new validation from onComplete
		// is not rejected with 2001.
		logic.activeParams.remove(param.sdk);
		// doValidate returns only -1, 1 or -2, so onComplete is called exactly once per task.
		if (ret == -1) {
			ValidLogic.notifyComplete(listener,
					-1, "valid error");
		} else if (ret == 1) {
			ValidLogic.notifyComplete(listener,
					1, "valid success");
		} else if (ret == -2) {
			ValidLogic.notifyComplete(listener,
					-2, "valid network error");
		}
	}
}
