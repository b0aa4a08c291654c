/*
 * Animates a chip view from one seat to another. run looks up both seat points, takes a moving
 * view from the layout, and slides it over 1000 ms while slowing down. MoveEndListener then posts
 * HideAndRecycleRunnable, which hides and pools the view and shows the label at the target seat.
 * The message is shown at the source seat as the move starts. Any exception abandons the move
 * silently.
 */
package vn.talribex.apps.ionline.layout;

import android.graphics.Point;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.SeatController;

final class MoveChipsRunnable implements Runnable {
    final OnTopLayout layout;

    private final SeatController fromTable;
    private final SeatController toTable;
    private final String message;
    private final String label;

    MoveChipsRunnable(OnTopLayout layout, SeatController from,
                      SeatController toTable, String message, String label) {
        this.layout = layout;
        this.fromTable = from;
        this.toTable = toTable;
        this.message = message;
        this.label = label;
    }

    @Override
    public final void run() {

        try {
            Point sp = layout.getSeatPoint(fromTable);

            Point tp = layout.getSeatPoint(toTable);
            View view = null;

            view = layout.getMovingView();

            // Both ends are shifted left and up by the same layx45 amount, so the path keeps the
            // same offset from the seat points.
            TranslateAnimation am = new TranslateAnimation(sp.x - layout.getDimen(R.dimen.layx45),
                    tp.x - layout.getDimen(R.dimen.layx45),
                    sp.y - layout.getDimen(R.dimen.layx45),
                    tp.y - layout.getDimen(R.dimen.layx45));
            am.setDuration(1000);
            // Factor 2 makes the view slow down more sharply toward the end than the default
            // factor of 1.
            am.setInterpolator(new DecelerateInterpolator(2.0f));
            am.setAnimationListener(new MoveEndListener(this, toTable, label, view));
            // The source message is shown only for a non-null source seat.
            if (fromTable != null) {
                layout.showSeatMessage(fromTable, message);
            }
            view.startAnimation(am);
        } catch (Exception e) { }
    }

}
