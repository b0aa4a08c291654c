/*
 * Supplies, per seat and card index, the rotation angle and the rotation animation for it, plus
 * the vertical card spacing.
 */
package vn.talribex.apps.ionline.widget;

import android.view.animation.RotateAnimation;

public interface CardLayoutPolicy {
    RotateAnimation createRotation(float angle);

    float getAngle(SeatController seat, int index);

    int getSpacing();
}
