/*
 * Callbacks through which validation reports its final result, its error codes and its progress
 * information.
 */
package cnc.cad.validsdk;

public interface ValidListener {
	void onComplete(int status, String info);

	void onError(int code, String info);

	void onInfo(int code, String info);
}
