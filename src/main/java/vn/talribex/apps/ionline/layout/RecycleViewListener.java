/*
 * When an animation ends, this posts RecycleViewRunnable to the layout, so the view is pooled and
 * hidden as a posted task on the layout's queue rather than inside the animation callback.
 */
package vn.talribex.apps.ionline.layout;

import android.view.View;
import android.view.animation.Animation;

final class RecycleViewListener implements Animation.AnimationListener {
    final OnTopLayout layout;

    private final View view;

    RecycleViewListener(OnTopLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.post(new RecycleViewRunnable(this, view));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
