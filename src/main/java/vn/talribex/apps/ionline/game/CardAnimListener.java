/*
 * Per-card callback used by showCards. Only the first animated card pauses the application, and
 * every animated card plays a flip sound when added. When a card is removed its face is refreshed.
 * Only the last card sets the layout message and, if animated, resumes.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.sound.SoundEffects;
import vn.talribex.apps.ionline.ui.ItemListener;
import vn.talribex.apps.ionline.widget.CardLayout;

final class CardAnimListener implements ItemListener {

    final PokerScreen2 screen;
    private final String message;

    CardAnimListener(PokerScreen2 pokerScreen2, boolean first, boolean animate, boolean last, String message) {
        screen = pokerScreen2;
        this.first = first;
        this.animate = animate;
        this.last = last;
        this.message = message;
    }

    private final boolean animate;
    private final boolean first;
    private final boolean last;

    @Override
    public final void onItemAdded(CardLayout cardLayout) {
        // Both the pause and the resume need animate, so with a zero duration neither runs and the
        // pair stays matched.
        if (first && animate) {
            PokerScreen2.pauseApplication();
        }
        if (animate) {
            SoundEffects.playFlipCard();
        }
    }

    @Override
    public final void onItemRemoved(CardLayout cardLayout) {
        cardLayout.refreshFace();
        if (last) {
            screen.continueGame().setMessage(null, message);
            if (animate) {
                PokerScreen2.resumeApplication();
            }
        }
    }
}
