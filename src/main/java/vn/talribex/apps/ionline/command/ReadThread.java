package vn.talribex.apps.ionline.command;

import vn.talribex.apps.ionline.base.Application;

final class ReadThread extends Thread {

	final BaseSocketClient owner;

	ReadThread(BaseSocketClient client) {
		owner = client;
	}

	@Override
	public final void run() {
		while (owner.connected && owner.readThread == this) {
			try {
				Packet packet = owner.readPacket();
				if (packet != null) {
					String s = new String(packet.getData(), "UTF-8");
					String sn = "command code: " + (int) packet.getType();
					// Each received packet goes to the application and cancels the idle timer.
					Application.getInstance().postMessage(packet);
					owner.deactivateIdleTimer();
				}
			} catch (Throwable e) {
				// Any read error, including end of stream, closes the client and passes null to
				// showMessage, unless the client was closed or reconnected meanwhile.
				if (owner.connected && owner.readThread == this) {
					owner.close();
					owner.listener.showMessage(null);
				}
			}
		}
	}
}
