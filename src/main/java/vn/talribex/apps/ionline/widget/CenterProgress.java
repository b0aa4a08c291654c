/*
 * Centered horizontal progress bar with a seconds label, driven by position callbacks from
 * ProgressBar. setProgress resets any countdown, centers the view on its first call, shows it and
 * starts the bar. onPositionChanged rewrites the label when the position changes, tells the
 * listener once when the position reaches 5000 or below, and at zero starts a repeating 500 ms
 * timer task. resetCountdown cancels that timer and pending handler messages. It runs at each
 * start, at zero and on stop.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Timer;
import java.util.TimerTask;

import vn.talribex.apps.ionline.listener.WidgetStateListener;
import vn.talribex.apps.ionline.layout.BaseLayout;

public class CenterProgress extends BaseLayout implements ProgressView, PositionChangeListener {

	    ProgressBar progressBar;
	    private int progress = 0;
	    private boolean initialized = false;
	    private TextView labelView;
	    private boolean warned = false;
	    /**
	     * Starts at -1 so the first position, even 0, counts as a change.
	     */
	    private int lastSeconds = -1;
	    protected TimerTask countdownTask = null;
	    private Timer countdownTimer = null;
	    protected Handler handler = new ProgressHandler(this);
	    WidgetStateListener listener;
	    
	    /**
	     * Clears the animation, tick counter, warning flag, pending 222 messages and any timer
	     * task. Null checks let it run when no timer exists.
	     */
	    private void resetCountdown() {
	        clearAnimation();
	        tick = 0;
	        lastSeconds = -1;
	        this.warned = false;
	        handler.removeMessages(222);
	        if (countdownTask != null) {
	            countdownTask.cancel();
	            countdownTask = null;
	        }
	        if (countdownTimer != null) {
	            countdownTimer.cancel();
	            countdownTimer = null;
	        }
	    }
	    
	    int tick = 0;
	    
	    @Override
	    public final void setCallback(WidgetStateListener listener) {
	        this.listener = listener;
	    }
	        
	    public CenterProgress(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public CenterProgress(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public CenterProgress(Context context) {
	        super(context);
	    }
	    
	    @Override
	    protected final void initLayout() {
	        super.initLayout();
	        View view = inflater.inflate(R.layout.horizontal_progress, null);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        addView(view, params);
	        progressBar = (ProgressBar)view.findViewById(R.id.progress);
	        labelView = (TextView)view.findViewById(R.id.label_progress);
	        progressBar.setPositionChangeListener(this);
	    }
	    
	    @Override
	    public final void setProgress(int progress, int timeout) {
	        this.progress = progress;
	        this.resetCountdown();
	        // Centering happens only on the first call, and later calls keep the margins. left =
	        // (long side - width) / 2, for example (1280 - 400) / 2 = 440. top also takes
	        // getLayy74 off the short side.
	        if(!initialized) {
	        	this.initialized = true;
	        	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
	    		int left = (screen.getScreenLongSide() - this.getWidth()) / 2;
	    		int top = (screen.getScreenShortSide() - screen.getLayy74() - this.getHeight()) / 2;
	    		layoutParams.leftMargin = left;
	    		layoutParams.topMargin = top;
	    		this.setLayoutParams(layoutParams);
	        }
	        setVisibility(VISIBLE);
			progressBar.showProgress(progress, timeout);
	    }
	    
		@Override
		public final void initViews() {
			
		}

	    @Override
	    public final void onPositionChanged(int currentPosition, int duration) {
	        int countdown = currentPosition;
	        // Negative positions are treated as 0.
	        if (countdown < 0) {
	            countdown = 0;
	        }
	        if (countdown != lastSeconds) {
	            lastSeconds = countdown;
	            // The label shows whole seconds. Position 12500 of 30000 gives "( 12/30 s )".
	            labelView.setText(String.format("( %d/%d s )", countdown / 1000, duration / 1000));
	            // At zero the old timer is cancelled before a new one starts, so at most one
	            // ProgressTimerTask2 runs, starting at once and repeating every 500 ms.
	            if (countdown == 0) {
	                resetCountdown();
	                countdownTask = new ProgressTimerTask2(this);
	                countdownTimer = new Timer();
	                countdownTimer.scheduleAtFixedRate(countdownTask, 0, 500);
	            }
	            // warned limits the listener call to once per countdown. resetCountdown clears it
	            // for the next run.
	            if (countdown <= 5000) {
	                if (!warned && listener != null) {
	                    listener.onWidgetVisibilityChanged(null, false);
	                }
	                warned = true;
	            } 
	        }
	    }
	    
	    @Override
	    public final void stop() {
	    	progressBar.stop();
	    	resetCountdown();
			// After the bar and timer stop, message 111 goes to the handler.
			handler.sendEmptyMessage(111);
	    }

		@Override
		public final boolean isRunning() {
			// Counts as running until the bar reports completion.
			return !progressBar.isComplete();
		}

		@Override
		public void onClick(View v) {
			// Do nothing
		}
		
		@Override
	    public void setVisibility(int visibility) {
	        super.setVisibility(visibility);
	        
	    }

	}
