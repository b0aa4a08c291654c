/*
 * Touch listener that consumes every event it receives and does nothing with it, so the view it is
 * attached to handles none of them.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    final BaseDialog3 dialog;

    TouchBlocker(BaseDialog3 baseDialog3) {
        this.dialog = baseDialog3;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
