/*
 * IOException raised by readPacket for truncated or malformed frames.
 */
package vn.talribex.apps.ionline.command;

import java.io.IOException;

public final class ProtocolException extends IOException {

	public ProtocolException() {
		super();
	}

	public ProtocolException(String s) {
		super(s);
	}
}
