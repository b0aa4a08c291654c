/*
 * Animation listener that removes a view from the screen's commonLayout once its animation ends.
 * The removal is posted as a ViewRemover, so it runs later on that layout's queue instead of
 * inside the animation callback.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;
import android.view.animation.Animation;

final class AnimationRemover implements Animation.AnimationListener {
    final BaseScreen screen;
    private final View view;

    AnimationRemover(BaseScreen baseScreen, View view) {
        this.screen = baseScreen;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.screen.commonLayout.post(new ViewRemover(this, this.view));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
