/*
 * Ends the second phase of moveWithScale. It clears the card's animating flag and then calls
 * onClose, pairing with the onOpen that ScaleSequenceListener sent when the first phase started. A
 * null callback is skipped.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.Animation;

import vn.talribex.apps.ionline.listener.StatusListener;

/** Clears the animating flag after scale-down animation, then fires listener.onClose. */
final class SlideEndListener implements Animation.AnimationListener {

    final CardLayout card;
    private final StatusListener callback;

    SlideEndListener(CardLayout card, StatusListener callback) {
        this.card = card;
        this.callback = callback;
    }

    @Override public final void onAnimationEnd(Animation animation) {
        card.animating = false;
        if (callback != null)
            callback.onClose();
    }

    @Override public final void onAnimationRepeat(Animation animation) {}
    @Override public final void onAnimationStart(Animation animation) {}
}
