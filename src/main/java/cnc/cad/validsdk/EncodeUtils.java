/*
 * Converts between byte arrays and hex text and produces the SHA-1 digest of a UTF-8 string as
 * lowercase hex. sha1 uses bytesToHex for its result, and ValidParam uses sha1 to build the
 * request hash.
 */
package cnc.cad.validsdk;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils {
	public static String bytesToHex(final byte[] bytes) {
		String hexString = "";
		// Each byte is masked with 0xFF so that negative bytes map to 0..255, and single digits
		// are zero-padded. For example, byte -1 gives "ff" and byte 10 gives "a", which becomes
		// "0a". The output is lowercase.
		for (int i = 0; i < bytes.length; i++) {
			final String hex = Integer.toHexString(bytes[i] & 0xFF);
			hexString += hex.length() == 1 ? ("0" + hex) : hex;
		}
		return hexString;
	}

	/**
	 * Convert hex string to byte[]
	 * 
	 * @param hexString
	 *            the hex string
	 * @return byte[]
	 */
	public static byte[] hexToBytes(String hexString) {
		// Null or empty input returns null. With an odd length, the last character is dropped by
		// the division by two. The input is uppercased because charToByte looks characters up in
		// an uppercase table.
		if (hexString != null && !hexString.equals("")) {
			hexString = hexString.toUpperCase();
			final int length = hexString.length() / 2;
			final char[] hexChars = hexString.toCharArray();
			final byte[] d = new byte[length];
			for (int i = 0; i < length; i++) {
				final int pos = i * 2;
				// The high nibble is shifted left by 4 and ORed with the low nibble. For example,
				// "3F" gives (3 << 4) | 15 = 63.
				d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
			}
			return d;
		}
		return null;
	}

	/**
	 * Convert char to byte
	 * 
	 * @param c
	 *            char
	 * @return byte
	 */
	private static byte charToByte(final char c) {
		// A character outside 0-9 and A-F gives indexOf -1, which becomes byte -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static String sha1(final String ori) {

		MessageDigest sha = null;
		try {
			sha = MessageDigest.getInstance("SHA-1");
			sha.update(ori.getBytes("UTF-8"));
			final String result = bytesToHex(sha.digest());
			ALog.d("ValidTask", "ori:" + ori);
			ALog.d("ValidTask", "sha1:" + result);
			return result;
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when SHA-1 or UTF-8 is unavailable, so the caller gets an empty hash
		// instead of an exception.
		return "";
	}
}
