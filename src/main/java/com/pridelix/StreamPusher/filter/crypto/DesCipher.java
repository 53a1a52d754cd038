/*
 * Turns a text key into a DES key and builds one cipher for each direction from it. decrypt parses
 * a hex string into bytes, runs them through the decrypt cipher and returns the plaintext decoded
 * with the platform charset.
 */
package com.pridelix.StreamPusher.filter.crypto;

import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private static String defaultKey = "default_secret_key";

	public DesCipher() {
		this(defaultKey);
	}

	public DesCipher(String key) {
		try {
			Key deskey = toDesKey(key.getBytes());
			encryptCipher = Cipher.getInstance("DES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, deskey);
			decryptCipher = Cipher.getInstance("DES");
			decryptCipher.init(Cipher.DECRYPT_MODE, deskey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first 8 key bytes are used, and a shorter key is padded with zero bytes. For
	 * example, "abc" gives the bytes a, b, c followed by five zeros.
	 */
	private static Key toDesKey(byte[] key) {
		byte[] buf = new byte[8];
		for (int i = 0; i < key.length && i < buf.length; i++) {
			buf[i] = key[i];
		}
		return new SecretKeySpec(buf, "DES");
	}

	/**
	 * Each pair of characters is read as one base-16 byte, so "0aff" gives {0x0a, (byte) 0xff}.
	 * With an odd length, the last two-byte slice runs past the end and throws
	 * IndexOutOfBoundsException.
	 */
	private static byte[] hexToBytes(String hexString) {
		byte[] bytes = hexString.getBytes();
		int len = bytes.length;
		byte[] result = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			String item = new String(bytes, i, 2);
			result[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return result;
	}

	public final String decrypt(String hex) throws BadPaddingException,
			IllegalBlockSizeException {
		byte[] encryptedStream = hexToBytes(hex);
		byte[] decryptedStream = decryptCipher.doFinal(encryptedStream);
		return new String(decryptedStream);
	}
}
