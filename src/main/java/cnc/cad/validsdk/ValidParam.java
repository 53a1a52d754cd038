/*
 * Carries the fields for one validation request. sign() stamps the current time and derives from
 * it the natively encrypted key and a SHA-1 hash over every field, and toQueryString() writes the
 * fields as a form body. sign must be called before toQueryString; otherwise appkey, t and hash
 * are sent as "null".
 */
package cnc.cad.validsdk;

import android.text.TextUtils;

public class ValidParam {
	public int apiVersion  = 1;
	public String appId;
	private String appKey;
	private int sdkVersion;
	public String sdk;
	private String platform;
	public String timestamp;
	private String encryptedKey;
	private String hash;

	public ValidParam(final String sdk, final int sdkVersion,
			final String appId, final String appKey) {
		this.sdkVersion = sdkVersion;
		this.sdk = sdk;
		platform = "android";
		this.appId = appId;
		this.appKey = appKey;
	}

	public final String getAppKey() {
		return appKey;
	}

	/**
	 * sdkVersion and apiVersion are not checked; only the three strings must be non-empty.
	 */
	public final boolean isComplete() {
		return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)
				&& !TextUtils.isEmpty(sdk);
	}
	public final void sign() {
		timestamp = String.valueOf(System.currentTimeMillis());
		encryptedKey = ValidLogic.callEncrypt(appKey, timestamp);
		// With sdk "p", sdkVersion 3 and appId "a", the hashed text starts
		// "p/1/3/2/android/3/a/4/" and continues with the encrypted key, "/5/", the timestamp,
		// "/6/" and apiVersion.
		hash = EncodeUtils.sha1(sdk + "/1/" + sdkVersion + "/2/" + platform
				+ "/3/" + appId + "/4/" + encryptedKey + "/5/" + timestamp
				+ "/6/" + apiVersion);
	}

	/**
	 * The values are appended as they are, with no URL encoding. The raw appKey is never sent,
	 * only encryptedKey.
	 */
	public final String toQueryString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("sdk=");
		sb.append(sdk);
		sb.append("&");
		sb.append("version=");
		sb.append(sdkVersion);
		sb.append("&");
		sb.append("type=");
		sb.append(platform);
		sb.append("&");
		sb.append("appid=");
		sb.append(appId);
		sb.append("&");
		sb.append("appkey=");
		sb.append(encryptedKey);
		sb.append("&");
		sb.append("t=");
		sb.append(timestamp);
		sb.append("&");
		sb.append("v=");
		sb.append(apiVersion);
		sb.append("&");
		sb.append("hash=");
		sb.append(hash);
		ALog.d("ValidParam", "param:" + sb.toString());
		return sb.toString();
	}
}
