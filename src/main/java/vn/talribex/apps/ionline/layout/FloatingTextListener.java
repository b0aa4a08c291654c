/*
 * Chains the two phases of a floating label: when the first animation ends, the follow-up
 * animation is started on the same view.
 */
package vn.talribex.apps.ionline.layout;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import vn.talribex.apps.ionline.widget.FontView;

final class FloatingTextListener implements Animation.AnimationListener {
    final FloatingTextRunnable parent;

    private final FontView view;
    private final TranslateAnimation nextAnimation;

    FloatingTextListener(FloatingTextRunnable parent, FontView view, TranslateAnimation nextAnimation) {
        this.parent = parent;
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Without this call the label would stop after the slide, and the follow-up's own end
        // listener, which hides the label, would never run.
        view.startAnimation(nextAnimation);
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
