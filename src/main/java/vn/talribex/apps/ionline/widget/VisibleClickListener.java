/*
 * Wraps another click listener and passes the click on only while the seat's arrowDown view is
 * VISIBLE, not INVISIBLE or GONE.
 */
package vn.talribex.apps.ionline.widget;

import android.view.View;

final class VisibleClickListener implements View.OnClickListener
{
    private final View.OnClickListener listener;
    final UserSit sit;

    VisibleClickListener(final UserSit sit, final View.OnClickListener listener) {
        this.sit = sit;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        // An exception from the visibility check or from the wrapped listener ends the click
        // without going further.
        try {
            if (this.sit.arrowDown.getVisibility() == View.VISIBLE) {
                this.listener.onClick(view);
            }
        }
        catch (Exception ex) {}
    }
}
