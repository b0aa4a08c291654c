/*
 * Cleanup after a chip move, run as a task posted to the layout: it refreshes the target seat's
 * message, hides the moved view and returns it to the layout's movingViewPool, then shows the
 * label at the target seat if there is one. Exceptions are ignored.
 */
package vn.talribex.apps.ionline.layout;

import android.view.View;

import vn.talribex.apps.ionline.widget.SeatController;

final class HideAndRecycleRunnable implements Runnable {
    final MoveEndListener parent;

    private final SeatController table;
    private final String label;
    private final View view;

    HideAndRecycleRunnable(MoveEndListener parent, SeatController tp, String cash, View view) {
        this.parent = parent;
        table = tp;
        label = cash;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            parent.parent.layout.updateMessage2(table);
            view.setVisibility(View.INVISIBLE);
            parent.parent.layout.movingViewPool.add(view);
            if (table != null)
                parent.parent.layout.showSeatMessage(table, label);
        } catch (Exception e) {
        }
    }
}
