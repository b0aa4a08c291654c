/*
 * Adds the view to the layout's recycledViews and makes it INVISIBLE, which keeps its layout
 * space; a null view is skipped, so nothing null enters the pool.
 */
package vn.talribex.apps.ionline.layout;

import android.view.View;

final class RecycleViewRunnable implements Runnable {
    final RecycleViewListener parent;

    private final View view;

    RecycleViewRunnable(RecycleViewListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        if (view != null) {
            parent.layout.recycledViews.add(view);
            view.setVisibility(View.INVISIBLE);
        }
    }
}
