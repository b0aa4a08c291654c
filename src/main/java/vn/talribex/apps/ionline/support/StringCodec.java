package vn.talribex.apps.ionline.support;

import java.security.MessageDigest;

/**
 * One-way encoding of a password before it goes on the wire: the MD5 digest of its UTF-8 bytes in
 * lower-case hex.
 */
public final class StringCodec {
	public static String encode(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest(text)) {
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}

	static byte[] digest(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
