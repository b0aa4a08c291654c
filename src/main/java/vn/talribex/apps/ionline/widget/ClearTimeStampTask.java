/*
 * Posted by recordClickTime to run clickDelay ms later; setting the stamp to 0 makes the next
 * click pass the delay check.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class ClearTimeStampTask implements Runnable {
	private final View view;

	ClearTimeStampTask(final View v) {
		this.view = v;
	}

	@Override
	public final void run() {
		this.view.setTag(R.id.KEY_TIME_STAMP, 0L);
	}
}
