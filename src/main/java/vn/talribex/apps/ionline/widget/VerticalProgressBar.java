/*
 * Draws a track with a fill rising from the bottom to progress over max of the view's height.
 * setMax and setProgress clamp their values, then refreshProgress posts a ProgressUpdater to the
 * view. update invalidates the view and passes the filled fraction to onProgressRefresh, which
 * subclasses override to report changes. Progress is kept across state saves through SavedState.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A progress bar that fills from the bottom up. Progress changes are drawn on the UI thread, one
 * ProgressUpdater at a time.
 */
public class VerticalProgressBar extends View {
	/**
	 * A spare updater to reuse; refreshProgress takes it and sets this field to null before
	 * posting it.
	 */
	ProgressUpdater updater;
	private int progress = 0;
	private int max = 100;
	private final Paint trackPaint = new Paint();
	private final Paint progressPaint = new Paint();

	public VerticalProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		trackPaint.setColor(0x88000000);
		progressPaint.setColor(0xFFFFCC00);
	}

	public final synchronized int getProgress() {
		return progress;
	}

	public final synchronized int getMax() {
		return max;
	}

	public final synchronized void setMax(int max) {
		// A negative max becomes 0, and progress is pulled down to fit: max 50 with progress 80
		// leaves progress 50.
		this.max = Math.max(0, max);
		if (progress > this.max) {
			progress = this.max;
		}
		// Refreshes even when progress did not change, so onProgressRefresh still sees the new
		// scale.
		refreshProgress(false);
	}

	public final synchronized void setProgress(int progress) {
		setProgress(progress, false);
	}

	final synchronized void setProgress(int progress, boolean fromUser) {
		// Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0. An unchanged value
		// posts nothing.
		progress = Math.max(0, Math.min(progress, max));
		if (progress != this.progress) {
			this.progress = progress;
			refreshProgress(fromUser);
		}
	}

	private void refreshProgress(boolean fromUser) {
		ProgressUpdater next;
		if (updater != null) {
			next = updater;
			updater = null;
			// The reused updater is given the current values before it is posted again.
			next.update(progress, max, fromUser);
		} else {
			next = new ProgressUpdater(this, progress, max, fromUser);
		}
		post(next);
	}

	final void update(int progress, int max, boolean fromUser) {
		invalidate();
		// A max of 0 gives scale 0 instead of dividing by zero; progress 30 of max 120 gives 0.25.
		onProgressRefresh(max > 0 ? (float) progress / max : 0f, fromUser);
	}

	protected void onProgressRefresh(float scale, boolean fromUser) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		canvas.drawRect(0, 0, getWidth(), height, trackPaint);
		if (max > 0) {
			// Top edge of the fill: height 200, progress 30 and max 120 give 200 - 50 = 150. The
			// long cast keeps height times progress from overflowing an int.
			canvas.drawRect(0, height - height * (long) progress / max, getWidth(), height, progressPaint);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.progress = progress;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable parcelable) {
		// The parcelable must be this class's SavedState, and setProgress clamps the restored
		// value against the current max.
		SavedState state = (SavedState) parcelable;
		super.onRestoreInstanceState(state.getSuperState());
		setProgress(state.progress);
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		int progress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes: the super state, then progress.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			progress = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(progress);
		}
	}
}
