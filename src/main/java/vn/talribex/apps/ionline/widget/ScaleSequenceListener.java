/*
 * Links the two phases of CardLayout.moveWithScale. When the first set starts, it raises the
 * animating flag and calls onOpen once. When that set ends, it starts the stored second set, whose
 * SlideEndListener sends the matching onClose.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import vn.talribex.apps.ionline.listener.StatusListener;

/** Chains a return-to-origin animation set after the move+scale-up animation completes. */
final class ScaleSequenceListener implements Animation.AnimationListener {

    final CardLayout card;
    private final StatusListener callback;
    private final AnimationSet returnSet;

    ScaleSequenceListener(CardLayout card, StatusListener callback, AnimationSet returnSet) {
        this.card = card;
        this.callback = callback;
        this.returnSet = returnSet;
    }

    @Override public final void onAnimationEnd(Animation animation) {
        // This goes through CardLayout's startAnimation override, so the card is made visible
        // again before the second phase.
        card.startAnimation(returnSet);
    }

    @Override public final void onAnimationRepeat(Animation animation) {}

    @Override public final void onAnimationStart(Animation animation) {
        card.animating = true;
        if (callback != null)
            callback.onOpen();
    }
}
