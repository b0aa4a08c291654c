/*
 * Closes the client when run, unless a read cleared the idle flag after the timer was set.
 */
package vn.talribex.apps.ionline.command;

final class IdleCloseTask implements Runnable {
	final BaseSocketClient owner;

	IdleCloseTask(BaseSocketClient client) {
		owner = client;
	}

	@Override
	public final void run() {
		if (owner.idleTimerActive) {
			owner.close();
		}
	}
}
