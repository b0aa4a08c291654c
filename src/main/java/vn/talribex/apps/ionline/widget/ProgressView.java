package vn.talribex.apps.ionline.widget;

import vn.talribex.apps.ionline.listener.WidgetStateListener;

/**
 * A turn countdown: the seat's wheel or the centre bar.
 */
public interface ProgressView {
	void setCallback(WidgetStateListener callback);

	/**
	 * Starts the countdown at current of total.
	 */
	void setProgress(int current, int total);

	boolean isRunning();

	void stop();
}
