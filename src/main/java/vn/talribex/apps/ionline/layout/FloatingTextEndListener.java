/*
 * Last step of a floating label: when the hold animation ends, it removes the slide animation from
 * the seat's list of running animations and posts a task to the layout that hides the label.
 */
package vn.talribex.apps.ionline.layout;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Vector;

import vn.talribex.apps.ionline.widget.FontView;

final class FloatingTextEndListener implements Animation.AnimationListener {
    final FloatingTextRunnable parent;

    private final Vector<Animation> animations;
    private final TranslateAnimation animation;
    private final FontView view;

    FloatingTextEndListener(FloatingTextRunnable parent, Vector<Animation> anims, TranslateAnimation am, FontView title) {
        this.parent = parent;
        animations = anims;
        animation = am;
        view = title;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removing the slide entry shrinks the list whose size FloatingTextRunnable uses to raise
        // each new label, so later labels at this seat start from a lower step again.
        animations.remove(this.animation);
        parent.layout.post(new HideViewRunnable(this, view));
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
