/*
 * Card placement policy for the poker layout: it sets fixed fan angles by card index, uses layy6
 * as spacing, and rotates each card about its bottom-left corner.
 */
package vn.talribex.apps.ionline.layout;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.CardLayoutPolicy;
import vn.talribex.apps.ionline.widget.SeatController;

final class PokerRotationProvider implements CardLayoutPolicy {
    final PokerLayout layout;

    PokerRotationProvider(PokerLayout layout) {
        this.layout = layout;
    }

    @Override
    public final float getAngle(SeatController owner, int cardID) {
        float angle = 0.0f;
        // For an active seat, cards 0, 1 and 2 get -1, 15 and 15 degrees; for any other seat they
        // get -15, 5 and 15. Any other index stays at 0.
        boolean reversed = owner.sitInfo.isActive();
        switch(cardID) {
            case 0:
                angle = reversed ? -1 : -15;
                break;
            case 1:
                angle = reversed ? 15 : 5;
                break;
            case 2:
                angle = 15;
                break;
        }
        return angle;
    }

    @Override
    public int getSpacing() { return layout.getDimen(R.dimen.layy6); }

    @Override
    public RotateAnimation createRotation(float angle) {
        // The pivot at 0 of the width and 1 of the height is the view's bottom-left corner, so
        // cards fan out from their base rather than turning in place.
        return new RotateAnimation(0.0f, angle,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
    }
}
