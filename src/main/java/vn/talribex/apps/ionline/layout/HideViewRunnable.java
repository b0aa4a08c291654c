/*
 * Posted when a floating label's hold ends; it sets the label to GONE so it neither draws nor
 * takes space, and does nothing for a null view.
 */
package vn.talribex.apps.ionline.layout;

import android.view.View;

import vn.talribex.apps.ionline.widget.FontView;

final class HideViewRunnable implements Runnable {
    final FloatingTextEndListener parent;

    private final FontView view;

    HideViewRunnable(FloatingTextEndListener parent, FontView title) {
        this.parent = parent;
        view = title;
    }

    @Override
    public final void run() {
        if (view == null) return;
        view.setVisibility(View.GONE);
    }
}
