/*
 * Animation listener whose three callbacks all do nothing, so an animation it is attached to runs
 * with no start, repeat or end side effects.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
    final BaseDialog3 dialog;

    EmptyAnimationListener(BaseDialog3 baseDialog3) {
        this.dialog = baseDialog3;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
