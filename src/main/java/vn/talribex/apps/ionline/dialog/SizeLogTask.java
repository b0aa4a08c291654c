/*
 * Posted by AlertPanel.bindViews to the parent view so it runs after layout. It finds that view
 * again in the root and builds a width and height string, such as w: 600,h: 400.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class SizeLogTask implements Runnable {
    private final View rootView;
    final AlertPanel panel;

    SizeLogTask(AlertPanel panel, View rootView) {
        this.panel = panel;
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        View frame = rootView.findViewById(R.id.parent);
        String width = "w: " + frame.getWidth();
        String height = "h: " + frame.getHeight();
        String size = width + "," + height;
    }
}
