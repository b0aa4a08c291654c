/*
 * Shows a floating amount or label above a seat. run picks a styled label from the layout, sets
 * its text, and slides it up from the seat point; it then holds in place, with
 * FloatingTextListener starting the hold and FloatingTextEndListener hiding the label. The running
 * slides are kept per seat code in the layout's floatingAnimations map, so overlapping labels at
 * one seat stop at different heights. Any exception is swallowed, so a failure just shows nothing.
 */
package vn.talribex.apps.ionline.layout;

import android.graphics.Point;
import android.view.animation.TranslateAnimation;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Vector;

import vn.talribex.apps.ionline.widget.FontView;
import vn.talribex.apps.ionline.widget.SeatController;

final class FloatingTextRunnable implements Runnable {
    final OnTopLayout layout;

    private final SeatController table;
    private final String message;
    private final boolean isLabel;

    FloatingTextRunnable(OnTopLayout layout, SeatController tableID, String message, boolean isLabel) {
        this.layout = layout;
        table = tableID;
        this.message = message;
        this.isLabel = isLabel;
    }

    @Override
    public final void run() {
        try {
            // Creates the seat's list on first use; FloatingTextEndListener removes entries from
            // this same list.
            if (layout.floatingAnimations.get(table.sitInfo.getCode()) == null) {
                layout.floatingAnimations.put(table.sitInfo.getCode(), new Vector<>());
            }
            Vector anims = (Vector) layout.floatingAnimations.get(table.sitInfo.getCode());
            Point pos = layout.getSeatPoint(table);

            boolean isNegative = message.startsWith("-");
            // Style code 6 is for a label, 4 for a message starting with "-", and 5 for any other
            // message.
            final FontView title = layout.getFloatingLabel(isLabel ? (byte) 6 : (isNegative ? (byte) 4 : (byte) 5));

            // A non-label amount without a minus gets a plus sign, so "500" shows as "+500";
            // "-500" and labels are shown as given.
            title.setText(!isLabel && !isNegative ? "+" + message : message);

            // The label is centred horizontally on the seat point. The end y is raised by half the
            // text height plus one layy40 step per slide already running plus one, so with 2
            // running it rises 3 steps.
            Point pStart = new Point((int)(pos.x - title.getTextWidth() / 2.0f), pos.y);
            Point pEnd = new Point((int)(pos.x - title.getTextWidth() / 2.0f), (int)
                    (pos.y - title.getTextHeight() / 2.0f - layout.getDimen(R.dimen.layy40) * (anims.size() + 1)));

            TranslateAnimation slideUp = new TranslateAnimation(pStart.x, pEnd.x, pStart.y, pEnd.y);
            slideUp.setDuration(2000);
            anims.add(slideUp);
            // The slide lasts 2000 ms and is followed by a 1200 ms animation that keeps the label
            // still at the end point.
            TranslateAnimation flashAnim = new TranslateAnimation(pEnd.x, pEnd.x, pEnd.y, pEnd.y);
            flashAnim.setDuration(1200);
            slideUp.setAnimationListener(new FloatingTextListener(this, title, flashAnim));
            flashAnim.setAnimationListener(new FloatingTextEndListener(this, anims, slideUp, title));
            title.startAnimation(slideUp);
        } catch (Exception e) {
        }
    }
}
