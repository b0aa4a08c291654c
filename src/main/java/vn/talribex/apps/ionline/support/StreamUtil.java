package vn.talribex.apps.ionline.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {
	// Reads the stream to its end.
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// Fills key from the stream's head, reads the rest to the end and closes the stream.
	public static byte[] readKeyed(InputStream in, byte[] key) throws IOException {
		try {
			in.read(key, 0, key.length);
			return readAll(in);
		} finally {
			in.close();
		}
	}
}
