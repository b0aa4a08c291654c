/*
 * Ticks a callback on the main looper. setRunning(true) reports opened and schedules the first
 * tick one period later, each run ticks and reschedules itself, and setRunning(false) drops the
 * pending tick and reports closed.
 */
package vn.talribex.apps.ionline.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its ViewCallback's toggleBanner on the main thread every period while running.
 */
public final class CountdownTimer implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long period;
	private final ViewCallback callback;
	private boolean running;

	public CountdownTimer(long period, ViewCallback callback) {
		this.period = period;
		this.callback = callback;
	}

	public final void setRunning(boolean running) {
		// Setting the same state again does nothing, so opened or closed is never reported twice
		// in a row.
		if (this.running == running) {
			return;
		}
		this.running = running;
		if (running) {
			this.callback.onOpened();
			this.handler.postDelayed(this, this.period);
		} else {
			this.handler.removeCallbacks(this);
			this.callback.onClosed();
		}
	}

	@Override
	public final void run() {
		if (this.running) {
			this.callback.toggleBanner();
			this.handler.postDelayed(this, this.period);
		}
	}
}
