package vn.talribex.apps.ionline.support;

import vn.talribex.apps.ionline.crypto.Xxtea;

/**
 * Encrypts a request for the payment server: the app's TEA cipher keyed with the 16-byte MD5 of the
 * shared key name, the result in Base64.
 */
public final class Encoder {
	private final Xxtea cipher;

	public Encoder(String key) {
		this.cipher = new Xxtea(StringCodec.digest(key));
	}

	public final String encode(String plain) {
		try {
			return Base64Codec.encode(this.cipher.encrypt(plain.getBytes("UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
