/*
 * Callback that AnimatedCardView invokes once all its flying-card frames have finished.
 */
package vn.talribex.apps.ionline.widget;

public interface CardFlyListener {
    void onAnimationDone(AnimatedCardView view);
}
