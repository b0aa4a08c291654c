package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Horizontal countdown bar. It empties from right to left over the turn and reports the time
 * left, in milliseconds, to its position listener on every tick.
 */
public class ProgressBar extends View {
	Handler handler = new ProgressBarHandler(this);
	private TimerTask timerTask;
	private Timer timer;
	private PositionChangeListener positionListener;
	private long endTime = 0;
	private int duration = 0;
	private int remaining = 0;
	private boolean complete = true;
	private final Paint trackPaint = new Paint();
	private final Paint barPaint = new Paint();

	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		trackPaint.setColor(0x88000000);
		barPaint.setColor(0xFFFFCC00);
	}

	public final void setPositionChangeListener(PositionChangeListener listener) {
		this.positionListener = listener;
	}

	/**
	 * Starts the countdown with current of total milliseconds left; 12000 of 30000 leaves 12 s.
	 */
	public final void showProgress(int current, int total) {
		stop();
		duration = total;
		endTime = SystemClock.uptimeMillis() + current;
		complete = false;
		setVisibility(View.VISIBLE);
		updateProgress();
		timerTask = new ProgressTimerTask(this);
		timer = new Timer();
		timer.scheduleAtFixedRate(timerTask, 100L, 100L);
	}

	/**
	 * One tick: the time left is drawn and reported; at 0 the countdown ends.
	 */
	final void updateProgress() {
		if (complete) {
			return;
		}
		remaining = (int) Math.max(0L, endTime - SystemClock.uptimeMillis());
		if (remaining == 0) {
			stop();
		}
		invalidate();
		if (positionListener != null) {
			positionListener.onPositionChanged(remaining, duration);
		}
	}

	public final void stop() {
		complete = true;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeMessages(111);
	}

	public final boolean isComplete() {
		return complete;
	}

	/**
	 * While blinking, true when the bar is shown.
	 */
	public final boolean isBlinkOn() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
		if (duration > 0) {
			canvas.drawRect(0, 0, getWidth() * (long) remaining / duration, getHeight(), barPaint);
		}
	}
}
