/*
 * Draws a row of dots, one per ViewFlow page, plus a filled active dot whose x position follows
 * the flow's scroll position. setViewFlow must be called before setProgress, which reads the
 * flow's width and side padding. When dotCount is positive, setProgress also starts or restarts a
 * FadeTimer. Paint styles and colors come from the IndicatorCircleFlowRTL styled attributes.
 * onDraw rings a dot with borderPaint when blinking is set and that position of pattern holds 'B'.
 * The animation listener hides the view when an animation ends.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import taltenor.ivg.com.Styleable;
import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.support.CountdownTimer;

public class CircleFlowIndicator extends View implements Animation.AnimationListener, FlowIndicator {

   /**
    * Dot radius in pixels. It defaults to 4 and is replaced by the styled dimension.
    */
   private float radius = 4;
   int dotCount = 0;
   private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private int progressPosition = 0;
   private int progressWidth = 0;
   private ViewFlow viewFlow;

   public Animation.AnimationListener animationListener = this;

   private boolean showBorder = false;
   /**
    * onDraw indexes this by dot position, so the page count must not exceed its length.
    */
   private StringBuilder pattern = new StringBuilder("000000000000000000000000000000000000000000000000000000000000000000000000");
   private int blinkIndex = 0;
   
   private FadeTimer pulseTask;
   Animation fadeAnimation;
   
   boolean blinking = false;
   private CountdownTimer blinkTimer = new CountdownTimer(500L, new BlinkTask(this));
   
	public CircleFlowIndicator(Context context, AttributeSet attrs) {
	 super(context, attrs);
	
	 final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.IndicatorCircleFlowRTL);
	
	 // Attributes are read by index within the styleable. strokeActive defaults to 1, which fills
	 // the dot, and strokeInactive defaults to 0, which outlines it.
	 final int strokeActive = typedArray.getInt(6, 1);
	 final int colorActive = typedArray.getColor(0, Color.YELLOW);
	 final int strokeInactive = typedArray.getInt(5, 0);
	 final int colorInactive = typedArray.getColor(1, -R.attr.show_pictures);
	 radius = typedArray.getDimension(2, 4);
	 dotCount = typedArray.getInt(4, 0);
	 showBorder = typedArray.getBoolean(3, false);
	
	 // apply for inactive indicator
	 switch (strokeInactive) {
	 // Only value 1 fills the inactive dots; any other value outlines them.
	 case 1:
	     this.inactivePaint.setStyle(Paint.Style.FILL);
	     break;
	 default:
	     this.inactivePaint.setStyle(Paint.Style.STROKE);
	     break;
	 }
	 this.inactivePaint.setColor(colorInactive);
	
	 // apply for active indicator
	 switch (strokeActive) {
	 // Only 0 outlines the active dot; any other value fills it.
	 case 0:
	     this.activePaint.setStyle(Paint.Style.STROKE);
	     break;
	 default:
	     this.activePaint.setStyle(Paint.Style.FILL);
	     break;
	 }
	 this.activePaint.setColor(colorActive);
	 
	 // The blink ring uses the active color with a 2-pixel stroke and is drawn at radius + 1.
	 this.borderPaint.setStyle(Paint.Style.STROKE);
	 this.borderPaint.setStrokeWidth(2);
	 this.borderPaint.setColor(colorActive);
	}
   
   /**
    * Moves the active indicator to the given scroll position of the view flow.
    * @param position position of view
    */
   @Override
	public final void setProgress(int position) {
	    setVisibility(VISIBLE);
	    // The fade timer is used only when dotCount is positive. A running one is reset instead of
	    // replaced.
	    if (dotCount > 0) {
	        if (this.pulseTask == null || !this.pulseTask.running) {
	            this.pulseTask = new FadeTimer(this, (byte)0);
	        } else {
	            this.pulseTask.resetTimer();
	        }
	    }
	    this.progressPosition = position;
	    // Scroll range used to scale the active dot: the flow width minus side padding on both
	    // sides.
	    this.progressWidth = viewFlow.getWidth() - viewFlow.getSidePadding() * 2;
	    invalidate();
	}
   
   @Override
   public final void setViewFlow(ViewFlow view) {
       this.viewFlow = view;
   }

   @Override
   public void postInvalidate() {
       // Redirects to invalidate on the calling thread instead of posting the request.
       invalidate();
   }
   
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // Set the width
       int measuredWidth;
       final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
       final int measuredWidthSize = MeasureSpec.getSize(widthMeasureSpec);
	
       if (widthMode == MeasureSpec.EXACTLY) {
           // Match parent or specific width
           measuredWidth = measuredWidthSize;
       } else {
           // Wrap content
           final int count = viewFlow != null ? viewFlow.getCount() : 3;
           // Wrap width: count dots of diameter 2r with gaps of r, plus padding and 1. With 3 dots
           // and radius 4 that is 24 + 8 + 1 = 33 plus padding.
           measuredWidth = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
	
           if (widthMode == MeasureSpec.AT_MOST) {
                  // Can't be bigger than...
               measuredWidth = Math.min(measuredWidth, measuredWidthSize);
           }
       }
	
       // Set the height
       final int measuredHeight;
       final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
       final int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);
	
       if (heightMode == MeasureSpec.EXACTLY) {
           // Match parent or specific height
           measuredHeight = measuredHeightSize;
       } else {
           // Wrap content
           final int tempHeight = (int) (getPaddingTop() + getPaddingBottom() + (2 * radius) + 1);
           // Wrap height is one dot plus padding and 1, so 9 plus padding for radius 4.
           measuredHeight = heightMode == MeasureSpec.AT_MOST ? Math.min(tempHeight, measuredHeightSize) : tempHeight;
       }
	
       setMeasuredDimension(measuredWidth, measuredHeight);
   }
   
   @Override
   protected void onDraw(Canvas canvas) {
       super.onDraw(canvas);
	
       final int count = viewFlow != null ? viewFlow.getPageCount() : 3;
       final float circleSize = radius * 2;
       // Center-to-center spacing of 3r: one diameter plus one gap.
       final float circleDiff = radius + circleSize;
	
       final int paddingLeft = getPaddingLeft();
       final int width = (int) (paddingLeft + getPaddingRight() + (count * 2 * radius) + (count - 1) * radius + 1);
	
       // Centers the dot row within the real width. It goes negative when the view is narrower
       // than the row.
       final int offset = (getWidth() - width) / 2;
		
       for (int i = 0; i < count; i++) {
           if (pattern.charAt(i) == 'B' && blinking) {
               canvas.drawCircle(offset + paddingLeft + radius + (i * circleDiff) + 0, getPaddingTop() + radius, radius+1, borderPaint);
           }
           canvas.drawCircle(offset + paddingLeft + radius + (i * circleDiff) + 0, getPaddingTop() + radius, radius, inactivePaint);
       }
       
       // cx = 3r * position / progressWidth, so scrolling one full flow width moves the active dot
       // one spacing. With radius 4, width 480 and position 960, cx is 24, two dots right. A zero
       // width keeps it on the first dot.
       final float cx = progressWidth != 0 ? (radius * 2 + radius) * progressPosition / progressWidth : 0;
       canvas.drawCircle(offset + paddingLeft + radius + cx + 0, getPaddingTop() + radius, radius, activePaint); 
}
   
   /******************
    * DEFAULT ANIMATION CALLBACK
    */

	    @Override
	    public void onAnimationStart(Animation animation) {
	                    
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {
	                    
	    }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	        // Hides the indicator once any animation it listens to finishes.
	        setVisibility(GONE);
	    }
}
