/*
 * Writes and flushes each packet taken from the client's send queue, and arms the idle timer after
 * an encrypted one. Any failure closes the client, which ends the loop.
 */
package vn.talribex.apps.ionline.command;

final class WriteThread extends Thread {

	final BaseSocketClient owner;

	WriteThread(BaseSocketClient client) {
		owner = client;
	}

	@Override
	public final void run() {
		while (owner.connected && owner.writeThread == this) {
			try {
				Packet cp = owner.nextPacket();
				if (cp != null) {
					byte[] bytes = cp.toBytes();
					synchronized (owner.output) {
						owner.output.write(bytes,0, bytes.length);
						owner.output.flush();
						String s = "SENDED: " + bytes.length + " bytes >>> " + new String(cp.getDecodedData());
						if (cp.isEncrypted()) {
							owner.activateIdleTimer();
						}
					}
				}
			} catch (Throwable e) {
				owner.close();
			}
		}
	}
}
