package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One-line text that, once started, scrolls its text from the right edge until it has left on the
 * left, then tells its DoneListener. Without a start it is a plain one-line text.
 */
public class MarqueeTextView extends android.widget.TextView {
    // Milliseconds per pixel scrolled.
    private static final int SPEED = 12;
    private static final List<WeakReference<MarqueeTextView>> views = new ArrayList<WeakReference<MarqueeTextView>>();

    private final Scroller scroller;
    private DoneListener doneListener;
    private boolean started = false;
    private boolean running = false;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        this.scroller = new Scroller(context, new LinearInterpolator());
        synchronized (views) {
            views.add(new WeakReference<MarqueeTextView>(this));
        }
    }

    public final void setMarqueeText(String text) {
        setText(text);
    }

    public final void setDoneListener(DoneListener listener) {
        this.doneListener = listener;
    }

    /**
     * Starts (or restarts) the scroll; it begins on the next draw, once the width is known.
     */
    public final void startMarquee() {
        this.scroller.forceFinished(true);
        this.started = true;
        this.running = false;
        invalidate();
    }

    /**
     * Redraws every started marquee, so each goes on scrolling where it stands.
     */
    public static void resumeAll() {
        synchronized (views) {
            for (int i = views.size() - 1; i >= 0; i--) {
                MarqueeTextView view = views.get(i).get();
                if (view == null) {
                    views.remove(i);
                } else if (view.started) {
                    view.invalidate();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!this.started || getWidth() == 0) {
            return;
        }
        if (!this.running) {
            int distance = (int) getPaint().measureText(getText().toString()) + getWidth();
            this.scroller.startScroll(-getWidth(), 0, distance, 0, distance * SPEED);
            this.running = true;
        }
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), 0);
            invalidate();
        } else {
            this.started = false;
            this.running = false;
            if (this.doneListener != null) {
                this.doneListener.onHidden();
            }
        }
    }
}
