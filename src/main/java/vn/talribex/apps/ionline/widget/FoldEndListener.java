/*
 * Finishes the card folds started by CardLayoutManager.foldCards. When a card's fold animation
 * ends, the card is reset, and the listener made for the last card also calls onHide on the
 * callback.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.Animation;

import vn.talribex.apps.ionline.ui.VisibilityListener;

final class FoldEndListener implements Animation.AnimationListener {
    private final CardLayout card;
    private final boolean last;
    private final VisibilityListener callback;
    final CardLayoutManager owner;

    FoldEndListener(final CardLayoutManager m, final CardLayout cl, final boolean l, final VisibilityListener cb) {
        this.owner = m;
        this.card = cl;
        this.last = l;
        this.callback = cb;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.card.reset();
        // Only the last card's listener has last set, so one fold call reports onHide once, when
        // that card ends.
        if (this.last) {
            this.callback.onHide();
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
