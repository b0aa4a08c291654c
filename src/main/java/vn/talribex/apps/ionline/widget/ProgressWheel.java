/*
 * Draws a circular countdown ring in three layers: an optional outer border circle, a full track
 * circle, and a progress arc that starts at the top and sweeps progressAngle degrees clockwise.
 * setProgress(current, timerTotal) turns elapsed time into the remaining sweep, raises the running
 * and spinning flags, shows the view and starts spinRunnable on a new thread. stop cancels the
 * timer, zeroes the angle and hides the view. startTimer schedules a redraw task on a
 * java.util.Timer every 500 ms, and refresh and setProgress(int) send message 0 to uiHandler. The
 * rects and paints are built in onSizeChanged, so drawing depends on a size change having happened
 * first.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import taltenor.ivg.com.Styleables;
import vn.talribex.apps.ionline.listener.WidgetStateListener;
import vn.talribex.apps.ionline.handler.WeakHandler;

public class ProgressWheel extends View implements ProgressView {
    private int wheelSize = 60;
    private int progressWidth = 20;
    private int trackWidth = 20;
    private int outerBorder = 0;
    private int progressColor = 0xCCCCCC;
    private int borderColor = 0x55FFFF00;
    private int trackColor = 0;
    private Paint progressPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint trackPaint = new Paint();
    private RectF progressRect = new RectF();
    private RectF outerRect = new RectF();
    WidgetStateListener progressCallback;
    /**
     * Reported by isRunning. setProgress(int, int) sets it and only stop clears it, unlike
     * running, which stopRunning also clears.
     */
    private boolean spinning;
    SeatController listener;
    /**
     * Both handlers are built with this wheel as their target. refresh and setProgress(int) send
     * empty message 0 here instead of calling invalidate directly.
     */
    WeakHandler<ProgressWheel> uiHandler = new ProgressWheelHandler(this, this);
    /**
     * Sweep of the progress arc in degrees: 0 draws no arc and 360 draws a full ring.
     */
    float progressAngle = 0;
    boolean running = false;
    float spinSpeed = 0;
    private float angleOffset = 0;
    /**
     * Set by requestReset and cleared by both setProgress(int, int) and stop.
     */
    boolean resetRequested = false;
    /**
     * Built once and reused; each setProgress(int, int) call starts it on a fresh Thread.
     */
    private final Runnable spinRunnable = new ProgressWheelSpinner(this);

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute is read by index from the PROGRESS_WHEEL styleable and falls back to the
        // field's initial value. outerBorder and the starting angle fall back to 0. The array is
        // recycled only after every value has been copied out.
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.PROGRESS_WHEEL);
        this.progressWidth = (int) attributes.getDimension(9, progressWidth);
        this.trackWidth = (int) attributes.getDimension(5, trackWidth);
        this.outerBorder = (int) attributes.getDimension(12, 0);
        this.progressColor = attributes.getColor(3, progressColor);
        this.wheelSize = (int) attributes.getDimension(10, wheelSize);
        this.trackColor = attributes.getColor(4, trackColor);
        this.borderColor = attributes.getColor(8, borderColor);
        this.progressAngle = attributes.getInteger(11, 0);
        attributes.recycle();
    }

    protected TimerTask timerTask = null;
    private Timer timer = null;

    final void resetTimer() {
        // Cancels the task before the timer and nulls both, so startTimer always schedules fresh
        // objects. With nothing scheduled, this only zeroes tick.
        tick = 0;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static void requestReset(ProgressWheel wheel) {
        wheel.resetRequested = true;
    }

    // Restarts the timer task, firing every 500 ms.
    static void startTimer(ProgressWheel wheel) {
        // resetTimer runs first, so a wheel holds at most one live timer. The task fires at once
        // (0 delay) and then at a fixed rate. If scheduling throws, the exception is swallowed and
        // timer stays set with nothing scheduled.
        wheel.resetTimer();
        wheel.timerTask = new ProgressWheelRedrawTask(wheel);
        try {
            wheel.timer = new Timer();
            wheel.timer.scheduleAtFixedRate(wheel.timerTask, 0L, 500L);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        } catch (Throwable ignored) {
        }
    }

    static void stopRunning(ProgressWheel wheel) {
        // Clears only running; spinning stays true until stop.
        wheel.running = false;
    }

    int tick = 0;
    WeakHandler<ProgressWheel> timerHandler = new ProgressWheelBlinkHandler(this, this);

    public final void refresh() {
        uiHandler.sendEmptyMessage(0);
    }

    public final void setProgress(int i) {
        progressAngle = i;
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    public final void setCallback(WidgetStateListener progressCallback) {
        this.progressCallback = progressCallback;
    }

    public final void setListener(SeatController listener) {
        this.listener = listener;
    }

    public final void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
    }

    @Override
    public final void setProgress(int current, int timerTotal) {
        // Example: current 30 of timerTotal 60 gives 30*360/60 = 180 (truncated to int), then
        // 360-180 = 180 degrees remaining, a half ring. current 15 leaves 270.
        progressAngle = (int) (current * 360f / timerTotal);
        progressAngle = 360f - progressAngle;
        running = true;
        spinning = true;
        resetRequested = false;
        // For a total of 60 this is 360*12/60 = 72. It is assigned before the spinner thread
        // starts.
        spinSpeed = 360f * 12f / timerTotal;
        this.setVisibility(View.VISIBLE);
        new Thread(spinRunnable).start();
    }

    @Override
    public final void stop() {
        resetTimer();
        running = false;
        progressAngle = 0;
        // The wheel is hidden and reset, so the next setProgress(int, int) starts from a clean
        // angle and flags.
        trackColor = 0xCCCCCC;
        invalidate();
        this.setVisibility(View.INVISIBLE);
        spinning = false;
        resetRequested = false;
    }

    @Override
    public final boolean isRunning() {
        return spinning;
    }

    /**
     * Stops the wheel from the UI thread when the spinner thread could not.
     */
    final void onSpinFailed() {
        // Queues stop on the UI thread, so its invalidate and setVisibility calls run there and
        // not on the spinner thread.
        post(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (outerBorder > 0) {
            canvas.drawArc(outerRect, 360, 360, false, borderPaint);
        }

        // The colour is re-applied on every draw, so setTrackColor and stop take effect at the
        // next draw without rebuilding paints.
        trackPaint.setColor(trackColor);
        canvas.drawArc(progressRect, 360, 360, false, trackPaint);

        // -90 degrees is twelve o'clock, so a sweep of 90 fills the top-right quarter.
        canvas.drawArc(progressRect, -90, progressAngle, false, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both rects come from the layout params' width and height, not from w and h, so they
        // follow the declared size.
        outerRect = new RectF(outerBorder, outerBorder, this.getLayoutParams().width - outerBorder,
                this.getLayoutParams().height - outerBorder);
        // Inset by progressWidth plus outerBorder. Example: 120 px wide, progressWidth 20, no
        // border gives left 20 and right 100.
        progressRect = new RectF(progressWidth + outerBorder, progressWidth + outerBorder,
                this.getLayoutParams().width - progressWidth - outerBorder,
                this.getLayoutParams().height - progressWidth - outerBorder);

        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);

        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);

        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(outerBorder);

        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
