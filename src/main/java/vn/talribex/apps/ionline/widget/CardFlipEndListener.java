/*
 * Connects a flip AnimationSet to ItemListener. playFlip attaches it only when a listener is
 * given, and calls onItemAdded first itself. So the card reaches onItemRemoved once the whole set
 * ends, including any tilt.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.Animation;

import vn.talribex.apps.ionline.ui.ItemListener;

/** Fires ItemListener.onItemRemoved after a card flip animation completes. */
final class CardFlipEndListener implements Animation.AnimationListener {

    final CardLayout card;
    private final ItemListener listener;

    CardFlipEndListener(CardLayout card, ItemListener listener) {
        this.card = card;
        this.listener = listener;
    }

    /**
     * Runs once when the set ends, with the card as argument.
     */
    @Override public final void onAnimationEnd(Animation animation) {
        listener.onItemRemoved(card);
    }

    @Override public final void onAnimationRepeat(Animation animation) {}
    @Override public final void onAnimationStart(Animation animation) {}
}
