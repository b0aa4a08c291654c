/*
 * Listens on the translation inside a set from animateMove. On start it raises the card's
 * animating flag and calls onOpen; on end it drops the map entry and calls onClose. The
 * translation is also the key in pendingCallbacks, so the removal matches what animateMove stored.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.Animation;

import vn.talribex.apps.ionline.listener.StatusListener;

/** Fires onOpen/onClose for a single move animation, and cleans up pendingCallbacks. */
final class MoveAnimationListener implements Animation.AnimationListener {

    final CardLayout card;
    private final StatusListener listener;

    MoveAnimationListener(CardLayout card, StatusListener listener) {
        this.card = card;
        this.listener = listener;
    }

    /**
     * The entry is removed before onClose, so a callback that starts a new move does not find this
     * entry and complete it a second time.
     */
    @Override public final void onAnimationEnd(Animation animation) {
        card.pendingCallbacks.remove(animation);
        if (listener != null)
            listener.onClose();
        card.animating = false;
    }

    @Override public final void onAnimationRepeat(Animation animation) {}

    @Override public final void onAnimationStart(Animation animation) {
        card.animating = true;
        if (listener != null)
            listener.onOpen();
    }
}
