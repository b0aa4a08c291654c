/*
 * Card placement policy for the hold'em layout: every card gets a random tilt, there is no
 * spacing, and cards rotate about their own centre.
 */
package vn.talribex.apps.ionline.layout;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import vn.talribex.apps.ionline.widget.CardLayoutPolicy;
import vn.talribex.apps.ionline.widget.SeatController;

final class HoldemCardRotator implements CardLayoutPolicy {
    final HoldemLayout layout;

    HoldemCardRotator(HoldemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final float getAngle(SeatController owner, int cardID) {
        // nextFloat lies in [0,1), so the angle lies in [-8, 8) degrees; for example 0.75 gives 4.
        // The owner and the card index are ignored.
        float rand = 16.0f * layout.random.nextFloat() - 8.0f;
        return rand;
    }

    @Override
    public int getSpacing() { return 0; }

    @Override
    public RotateAnimation createRotation(float angle) {
        return new RotateAnimation(0.0f, angle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }
}
