/*
 * Animation listener bound to the on-top layout; all three callbacks are empty, so attaching it
 * changes nothing about how an animation starts, repeats or ends.
 */
package vn.talribex.apps.ionline.layout;

import android.view.animation.Animation;

final class OnTopAnimationListener implements Animation.AnimationListener {
    final OnTopLayout layout;

    OnTopAnimationListener(OnTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) { }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
