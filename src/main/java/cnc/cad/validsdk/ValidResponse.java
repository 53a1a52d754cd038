package cnc.cad.validsdk;

/**
 * The licence server's answer as ValidLogic reads it: the HTTP code, and from the JSON body the
 * status, limit_time and seq.
 */
final class ValidResponse {
	/**
	 * Plain fields: 0 and null until ValidLogic sets them.
	 */
	int httpCode;
	int status;
	String limitTime;
	String seq;
}
