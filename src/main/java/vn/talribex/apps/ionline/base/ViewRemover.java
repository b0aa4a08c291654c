/*
 * Runnable posted by AnimationRemover that removes its view from the screen's commonLayout. It
 * reaches the screen through the remover that created it.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class ViewRemover implements Runnable {
    final AnimationRemover remover;
    private final View view;

    ViewRemover(AnimationRemover animationRemover, View view) {
        this.remover = animationRemover;
        this.view = view;
    }

    @Override
    public final void run() {
        this.remover.screen.commonLayout.removeView(this.view);
    }
}
