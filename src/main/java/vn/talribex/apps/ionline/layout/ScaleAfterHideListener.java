/*
 * When a label animation ends, this clears and hides the label and then pulses the layout's bet
 * coin view once.
 */
package vn.talribex.apps.ionline.layout;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import vn.talribex.apps.ionline.widget.FontView;

final class ScaleAfterHideListener implements Animation.AnimationListener {
    final CommonLayout layout;

    private final FontView view;

    ScaleAfterHideListener(CommonLayout layout, FontView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // clearAnimation runs first so no leftover animation keeps drawing the label; GONE removes
        // it from layout, and null text empties it.
        view.clearAnimation();
        view.setVisibility(View.GONE);
        view.setText(null);
        // The coin grows to 1.7 times its size about its top centre (x 0.5, y 0) over 400 ms; one
        // REVERSE repeat shrinks it back, about 800 ms in all.
        Animation as = new ScaleAnimation(1.0f, 1.7f, 1.0f, 1.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        as.setRepeatCount(1);
        as.setRepeatMode(Animation.REVERSE);
        as.setDuration(400);
        layout.betCoinView.startAnimation(as);
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
