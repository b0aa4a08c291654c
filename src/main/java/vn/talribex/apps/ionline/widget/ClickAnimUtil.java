/*
 * Gives views a press effect that also limits how often they click. setClickListener installs a
 * ClickTouchListener, which on touch-down calls animateClick; the view then scales up and back
 * down, each half lasting animDuration ms. The click is delivered either on touch-up or, through
 * ScaleOutListener and ClickRepeatTask, after the scale-down. recordClickTime stamps the view so
 * that a click within clickDelay ms of the last one is dropped. The static settings are shared by
 * every view using them.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;
import android.view.animation.ScaleAnimation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

public final class ClickAnimUtil {
    public static float scaleFactor;
    public static int animDuration;
    public static int clickDelay;

    static {
        ClickAnimUtil.scaleFactor = 1.2f;
        ClickAnimUtil.animDuration = 100;
        ClickAnimUtil.clickDelay = 1000;
    }

    /**
     * The stamp is cleared to 0 by ClearTimeStampTask after clickDelay, so both a stale stamp and
     * a cleared one let the next click through.
     */
    public static void recordClickTime(final View view) {
        view.setTag(R.id.KEY_TIME_STAMP, System.currentTimeMillis());
        view.postDelayed(new ClearTimeStampTask(view), ClickAnimUtil.clickDelay);
    }

    public static void animateClick(final View view, final float n, final View.OnClickListener onClickListener) {
        // The pivot is the view centre in pixels, halved as ints; a 100 by 41 view pivots at (50,
        // 20).
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, n, 1.0f, n, (float)(view.getWidth() / 2), (float)(view.getHeight() / 2));
        scaleAnimation.setDuration((long)ClickAnimUtil.animDuration);
        scaleAnimation.setInterpolator(new IdentityInterpolatorIn());
        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(n, 1.0f, n, 1.0f, (float)(view.getWidth() / 2), (float)(view.getHeight() / 2));
        scaleAnimation2.setDuration((long)ClickAnimUtil.animDuration);
        scaleAnimation2.setInterpolator(new IdentityInterpolatorOut());
        scaleAnimation.setAnimationListener(new ScaleInListener(view, scaleAnimation2));
        scaleAnimation2.setAnimationListener(new ScaleOutListener(view, onClickListener));
        view.startAnimation(scaleAnimation);
        // The tag marks the latest animation, which ScaleInListener moves to the second half and
        // ClickRepeatTask compares against before clicking.
        view.setTag(R.id.KEY_ANIMATION, scaleAnimation);
    }

    public static void setClickListener(final View view, final View.OnClickListener onClickListener) {
        // A null view is ignored.
        if (view != null) {
            view.setOnTouchListener((View.OnTouchListener)new ClickTouchListener(onClickListener, view));
        }
    }
}
