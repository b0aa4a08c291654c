/*
 * Listener for the end of a chip move: it posts HideAndRecycleRunnable to the layout with the
 * target seat, label and moved view. The hiding and pooling then run as a posted task on the
 * layout's queue rather than inside the animation callback.
 */
package vn.talribex.apps.ionline.layout;

import android.view.View;
import android.view.animation.Animation;

import vn.talribex.apps.ionline.widget.SeatController;

final class MoveEndListener implements Animation.AnimationListener {
    final MoveChipsRunnable parent;

    private final SeatController toTable;
    private final String label;
    private final View view;

    MoveEndListener(MoveChipsRunnable parent, SeatController tablePlace, String cash, View view) {
        this.parent = parent;
        toTable = tablePlace;
        label = cash;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        parent.layout.post(new HideAndRecycleRunnable(this, toTable, label, view));
    }

    @Override
    public final void onAnimationStart(Animation animation) { }

    @Override
    public final void onAnimationRepeat(Animation animation) { }
}
