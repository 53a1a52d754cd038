/*
 * Validates an SDK licence through a singleton. It first checks a day-scoped SharedPreferences
 * cache; otherwise it starts a background ValidTask that posts signed form data to a server,
 * parses the JSON reply and writes a fresh cache entry. activeParams holds the names of the SDKs
 * that are being validated: startValidation adds a name and ValidTask removes it, so a repeat
 * request meanwhile only gets info code 2001. The native library "wsvd" supplies the key
 * encryption, the cache integrity value and the expected seq.
 */
package cnc.cad.validsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidLogic {
	/**
	 * Holds sdk names, not ValidParam objects. It is read and changed both from the caller's
	 * thread and from each ValidTask thread.
	 */
	Set                    activeParams = new HashSet();

	private static ValidLogic instance;

	static {
		// Loaded in the static initializer so that the native methods below resolve before any
		// instance exists. A load failure surfaces when the class is initialized.
		System.loadLibrary("wsvd");
	}

	private ValidLogic() {
	}

	/**
	 * Returns 1 when the cached entry passes the native check and was stored on today's calendar
	 * date. It returns 0 when the entry is valid but from an earlier day, after starting a
	 * listener-less revalidation. It returns -1 when any of the three keys is missing or the
	 * native check fails.
	 */
	private int checkLocalCache(final ValidParam param, final Context context) {
		int canctrue = -1;

		// 读取本地的SP缓存
		final SharedPreferences sp = context.getSharedPreferences("wsvd",
				Context.MODE_PRIVATE);

		// With appId "a1" and sdk "player", the keys are "a1_player", "a1_player_Time" and
		// "a1_player_LimitTime".
		final String prefix = param.appId + "_" + param.sdk;

		// App SDK信息
		final String value = sp.getString(prefix, "");

		// 上次校验时间
		final String time = sp.getString(prefix + "_Time", "");

		// 返回的校验时间
		final String limitTime = sp.getString(prefix + "_LimitTime", "");

		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(time)
				|| TextUtils.isEmpty(limitTime)) {
			return canctrue;
		}

		// 校验本地缓存的code
		final boolean checkLocalValue = checkLocalValue(prefix, param.getAppKey(),
				time, value);
		// The stored time is the System.currentTimeMillis value that doValidate wrote as a decimal
		// string.
		final long timer = Long.valueOf(time);
		if (checkLocalValue) {
			final long currentTime = System.currentTimeMillis();

			final Date date = new Date(timer);
			final Date d1 = new Date(currentTime);

			final Calendar cal1 = Calendar.getInstance();
			cal1.setTime(date);

			final Calendar cal2 = Calendar.getInstance();
			cal2.setTime(d1);

			// Compares the year, month and day in the device's default time zone. A time stored at
			// 23:59 yesterday and checked at 00:01 today differs in DAY_OF_MONTH, so it yields -2.
			final boolean isSameDay = cal1.get(Calendar.YEAR) == cal2
					.get(Calendar.YEAR)
					&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
					&& cal1.get(Calendar.DAY_OF_MONTH) == cal2
							.get(Calendar.DAY_OF_MONTH);
			if (isSameDay) {
				canctrue = 1;
			} else {
				canctrue = -2;
			}
		}
		// 缓存不是当天的，后台重新校验
		if (-2 == canctrue) {
			final int apiVersion = param.apiVersion;
			// The null listener means the outcome of this background refresh is reported to no
			// one. The cache entry is only rewritten if the refresh succeeds.
			startValidation(param, context, null);
			return 0;
		}

		return canctrue;
	}

	/**
	 * 调用C方法获得加密的key
	 */
	public static native String callEncrypt(String appKey, String timestamp);

	/**
	 * 获取实例对象
	 */
	public static synchronized ValidLogic getInstance() {
		if (instance == null) {
			instance = new ValidLogic();
		}
		return instance;
	}

	private static native boolean checkLocalValue(String sp, String appKey,
			String timestamp, String value);

	private static native String generateLocalValue(String sp, String appKey,
			String timestamp);

	private static native String generateSeq(String limitTime,
			String timestamp);

	/**
	 * The notify helpers tolerate a null listener, which startValidation passes for background
	 * refreshes.
	 */
	private static void notifyError(final ValidListener listener,
			final int code, final String msg) {
		if (listener != null) {
			listener.onError(code, msg);
		}
	}

	private static void notifyInfo(final ValidListener listener,
			final int code, final String msg) {
		if (listener != null) {
			listener.onInfo(code, msg);
		}
	}

	static void notifyComplete(final ValidListener listener, final int code,
			final String msg) {
		if (listener != null) {
			listener.onComplete(code, msg);
		}
	}

	/**
	 * Returns 0 while the sdk is being validated, without touching the cache; otherwise it returns
	 * checkLocalCache's result.
	 */
	protected final int checkValidation(final ValidParam param,
			final Context context, final ValidListener listener) {
		// 判断是否在校验中
		if (activeParams.contains(param.sdk)) {
			notifyInfo(listener, 2001,
					"validating now. please wait.");
			return 0;
		}
		return checkLocalCache(param, context);
	}

	/**
	 * Returns -2 when there is no parsed reply or the HTTP code is not 200, which makes ValidTask
	 * try the backup server. It returns 1 when the status is 0 and both seq and limitTime are
	 * present, and -1 for every other status.
	 */
	final int doValidate(final ValidParam param, final String host,
			final Context context, final ValidListener listener) {
		int isSuccess = 0;

		// Must run before fetchResponse, because it sets the timestamp, encrypted key and hash
		// that the query string sends; generateSeq below also reuses the same timestamp.
		param.sign();
		final ValidResponse response = fetchResponse(param, host, listener);
		if (response == null || response.httpCode != 200) {
			return -2;
		}

		switch (response.status) {
			case 0: {
				// An empty seq or limitTime leaves isSuccess at 0, so the result becomes -1.
				if (TextUtils.isEmpty(response.seq)
						|| TextUtils.isEmpty(response.limitTime)) {
					break;
				}
				final String seq = generateSeq(response.limitTime, param.timestamp);
				// The "validate successfully" info callback fires only when the server's seq
				// equals the natively derived one.
				if (response.seq.equals(seq)) {
					notifyInfo(listener, 0, "validate successfully, LimitTime:"
							+ response.limitTime);
				}
				isSuccess = 1;
				break;
			}
			case -1: {
				notifyError(listener, 2101,
						"your appkey is out of date!");
				break;
			}
			case -2: {
				notifyError(listener, 2102,
						"SDK version can't be uesd, Please Update!");
				break;
			}
			case -3: {
				notifyError(listener, 2103,
						"SDK Type wrong!");
				break;
			}
			case -4: {
				notifyError(listener, 2104,
						"Appid wrong!");
				break;
			}
			case -5: {
				notifyError(listener, 2105,
						"App key wrong!");
				break;
			}
			case -6: {
				notifyError(listener, 2106,
						"Param wrong!");
				break;
			}
		}
		// The cache is stamped with the current time, not the request timestamp. commit writes
		// synchronously, which is acceptable here because this runs on the ValidTask thread.
		if (isSuccess != 0) {
			final SharedPreferences sp = context.getSharedPreferences("wsvd",
					Context.MODE_PRIVATE);
			try {
				final SharedPreferences.Editor ed = sp.edit();
				final String time = String.valueOf(System
						.currentTimeMillis());
				final String prefix = param.appId + "_" + param.sdk;
				final String value = generateLocalValue(prefix,
						param.getAppKey(), time);
				ed.putString(prefix, value);
				ed.putString(prefix + "_Time", time);
				ed.putString(prefix + "_LimitTime", response.limitTime);
				// An exception while saving is only printed, and the method still returns 1.
				ed.commit();
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return 1;
		}
		return -1;
	}

	/**
	 * Checks run in this order: null arguments, incomplete fields (both give 2501), then an
	 * in-flight validation (info 2001). With mustExcute true, the cache is skipped and a network
	 * validation always starts.
	 */
	public final void startValid(final ValidParam param, final Context context,
			final ValidListener listener, final int apiVersion,
			final boolean mustExcute) {
		if (param == null || context == null) {
			notifyError(listener, 2501,
					"param or context is null！");
			ALog.d("ValidLogic", "param or context should not be null");
			return;
		}
		if (!param.isComplete()) {
			notifyError(listener, 2501, "param error！");
			return;
		}
		// 判断是否在校验中
		if (activeParams.contains(param.sdk)) {
			notifyInfo(listener, 2001,
					"validating now. please wait.");
			return;
		}

		if (!mustExcute) {
			// 先检查本地的缓存
			if (checkLocalCache(param, context) == 1) {
				notifyComplete(listener, 1,
						"validate successfully");
				return;
			}
		}
		startValidation(param, context, listener);
	}

	/**
	 * Only apiVersion 1 starts a task; any other value returns without any callback. The sdk is
	 * added before the thread starts, so a call arriving meanwhile already sees it as active.
	 */
	private void startValidation(final ValidParam param, final Context context,
			final ValidListener listener) {
		// 启动校验，不管成功失败都回调listener的onComplete
		final int apiVersion = param.apiVersion;
		if (apiVersion == 1) {
			activeParams.add(param.sdk);
			new Thread(new ValidTask(this, param, context, listener)).start();
		}
	}

	/**
	 * Sends the query string as a form POST with 10-second connect and read timeouts. On 301 or
	 * 302, it follows the Location header recursively. On 200, it parses the JSON body. On any
	 * other code, it reports 2107 and returns a response whose httpCode is not 200. A malformed
	 * URL, an I/O failure or bad JSON returns null.
	 */
	private ValidResponse fetchResponse(final ValidParam param, final String host,
			final ValidListener listener) {
		HttpURLConnection connection = null;
		OutputStream output = null;
		BufferedReader reader = null;
		try {
			final ValidResponse response = new ValidResponse();

			final URL url = new URL(host);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setUseCaches(false);
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);

			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// 从connection中获取outputstream并向服务器端写数据
			output = connection.getOutputStream();
			if (output != null) {
				// getBytes uses the platform default charset.
				output.write(param.toQueryString().getBytes());
				output.flush();
				output.close();
				output = null;
			}

			// 从connection中获取inputstream并从服务器端读数据
			final int responseCode = connection.getResponseCode();
			ALog.d("ValidLogic", "responseCode:" + responseCode);
			response.httpCode = responseCode;
			if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				final String location = connection.getHeaderField("Location");
				// The finally block still closes and disconnects this connection after the
				// recursive call returns.
				return fetchResponse(param, location, listener);
			} else if (responseCode == HttpURLConnection.HTTP_OK) {
				reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				final StringBuffer sb = new StringBuffer();
				String str = null;
				while ((str = reader.readLine()) != null) {
					sb.append(str);
				}
				final JSONObject json = new JSONObject(sb.toString());
				response.status = json.getInt("status");
				// The value is discarded, but getString throws JSONException when "info" is
				// absent, so the reply must contain it.
				json.getString("info");
				if (response.status == 0) {
					// For status 0, both limit_time and seq are required, and a missing key makes
					// the whole fetch return null.
					response.limitTime = json.getString("limit_time");
					response.seq = json.getString("seq");
				} else if (response.status == -1) {
					response.limitTime = json.getString("limit_time");
				}
				return response;
			} else {
				notifyError(listener, 2107,
						"connection error. resCode:" + responseCode);
				return response;
			}
		} catch (final MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
