/*
 * Links an animation's lifecycle to its dialog: it clears the popup container's background when
 * the animation starts and hands the end off to the dialog's handler.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {
    final BaseDialog3 dialog;

    AnimationStateListener(BaseDialog3 baseDialog3) {
        this.dialog = baseDialog3;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting message 0 queues the follow-up on the handler instead of running it inside the
        // animation callback.
        this.dialog.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The container may not exist yet; colour 0 is fully transparent.
        if (this.dialog.popupContainer != null) {
            this.dialog.popupContainer.setBackgroundColor(0);
        }
    }
}
