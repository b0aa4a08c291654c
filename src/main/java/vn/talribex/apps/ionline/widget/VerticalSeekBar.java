/*
 * Turns a finger's height into progress. trackTouch maps the touch onto 0..max within the padded
 * height and calls setProgress with fromUser true. Each refresh reaches the listener through
 * onProgressRefresh.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A vertical progress bar the player drags: the top is the maximum and the bottom zero.
 */
public class VerticalSeekBar extends VerticalProgressBar {
	private VerticalSeekBarListener listener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public final void setListener(VerticalSeekBarListener listener) {
		this.listener = listener;
	}

	private void trackTouch(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height > 0) {
			// y is measured up from the bottom padding edge. With a padded height of 200 and max
			// 100, a touch 50 px above it gives round(100 * 50 / 200) = 25. A touch past either
			// end is clamped by setProgress.
			float y = getHeight() - getPaddingBottom() - event.getY();
			setProgress(Math.round(getMax() * y / height), true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			trackTouch(event);
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		}
		// Returns true for every action while enabled, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	@Override
	protected void onProgressRefresh(float scale, boolean fromUser) {
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), fromUser);
		}
	}
}
