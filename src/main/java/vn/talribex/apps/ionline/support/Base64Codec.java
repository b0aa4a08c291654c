/*
 * Converts bytes to and from standard Base64 text, using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. A static block builds the 64-entry encode table and a reverse table indexed by
 * character code, and both directions share them. Failures are swallowed: encodeBytes returns an
 * empty string and decode an empty array.
 */
package vn.talribex.apps.ionline.support;

import android.text.TextUtils;

public final class Base64Codec {
	private static final char[] ENCODE_CHARS;
	private static final byte[] DECODE_TABLE;

	static {
		ENCODE_CHARS = new char[64];
		// Sized 123 so that the highest alphabet character, 'z' (122), fits; decoding any
		// character above 122 throws, and decode then returns an empty array.
		DECODE_TABLE = new byte[123];
		for (int i = 0; i < 64; ++i) {
			ENCODE_CHARS[i] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt(i);
			DECODE_TABLE[ENCODE_CHARS[i]] = (byte) i;
		}
	}

	public static String encode(byte[] data) {
		return encodeBytes(data, data.length);
	}

	private static String encodeBytes(byte[] data, int dataLen) {
		String result = "";
		try {
			int len = 0 + dataLen;
			int off = 0;
			int remainder = len % 3;
			int limit = len - remainder;
			// Each 3-byte group, full or partial, gives 4 characters: for example, 5 bytes give
			// (5+2)/3*4 = 8.
			char[] out = new char[(len + 2) / 3 * 4];
			for (int i = 0; i < limit;) {
				int b0 = data[i++] & 0xFF;
				int b1 = data[i++] & 0xFF;
				int b3 = data[i++] & 0xFF;
				out[off++] = ENCODE_CHARS[(b0 >>> 2)];
				out[off++] = ENCODE_CHARS[(b0 << 4 | b1 >>> 4) & 0x3F];
				out[off++] = ENCODE_CHARS[(b1 << 2 | b3 >>> 6) & 0x3F];
				out[off++] = ENCODE_CHARS[(b3 & 0x3F)];
			}
			// One leftover byte gives 2 characters plus "=="; two leftover bytes give 3 characters
			// plus "=".
			if (remainder > 0) {
				int b0 = data[limit] & 0xFF;
				out[(off++)] = ENCODE_CHARS[(b0 >>> 2)];
				if (remainder > 1) {
					int b1 = data[limit + 1] & 0xFF;
					out[(off++)] = ENCODE_CHARS[(b0 << 4 | b1 >>> 4) & 0x3F];
					out[(off++)] = ENCODE_CHARS[(b1 << 2) & 0x3F];
				} else {
					out[(off++)] = ENCODE_CHARS[(b0 << 4) & 0x3F];
					out[(off++)] = '=';
				}
				out[off] = '=';
			}
			result = new String(out);
		} catch (Exception ignored) {
		}
		return result;
	}

	public static byte[] decode(String data) {
		byte[] result = null;
		try {
			if (data != null && !TextUtils.isEmpty(data)) {
				int len = data.length();

				// j is the number of bytes in the final padded group: 2 for one '=', 1 for "==".
				// For example, "QUI=" gives j = 2 and an array length of (4-2)/4*3+2 = 2.
				int j = 0;
				if (data.charAt(len - 1) == '=') {
					if (data.charAt(len - 2) == '=')
						j = 1;
					else
						j = 2;
				}
				byte[] decode = new byte[(len - j) / 4 * 3 + j];
				int len2 = decode.length - j;
				int pos = 0;
				// Decodes each full 4-character group into 3 bytes, stopping at len2.
				for (int i = 0; i < len2;) {
					byte b0 = DECODE_TABLE[data.charAt(pos++)];
					byte b1 = DECODE_TABLE[data.charAt(pos++)];
					byte b2 = DECODE_TABLE[data.charAt(pos++)];
					byte b3 = DECODE_TABLE[data.charAt(pos++)];
					decode[i++] = (byte) (b0 << 2 | b1 >>> 4);
					decode[i++] = (byte) ((b1 & 0xF) << 4 | b2 >>> 2);
					decode[i++] = (byte) ((b2 & 0x3) << 6 | b3);
				}
				if (j > 0) {
					byte b0 = DECODE_TABLE[data.charAt(pos++)];
					byte b1 = DECODE_TABLE[data.charAt(pos++)];
					decode[(len2++)] = (byte) (b0 << 2 | b1 >>> 4);
					if (j > 1) {
						byte b2 = DECODE_TABLE[data.charAt(pos)];
						decode[len2] = (byte) ((b1 & 0xF) << 4 | b2 >>> 2);
					}
				}
				result = decode;
			} else {
				// Null or empty input gives an empty array, never null.
				result = "".getBytes();
			}
		} catch (Exception e) {
			result = "".getBytes();
		}
		return result;
	}
}
