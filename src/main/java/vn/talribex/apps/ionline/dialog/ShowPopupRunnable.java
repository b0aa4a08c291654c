/*
 * Shows the dialog at the anchor with zero offsets, registers it with its host, then plays the
 * show animation; an exception silently skips every later step.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class ShowPopupRunnable implements Runnable {
    final BaseDialog3 dialog;
    private final View anchorView;

    ShowPopupRunnable(BaseDialog3 baseDialog3, View view) {
        this.dialog = baseDialog3;
        this.anchorView = view;
    }

    @Override
    public final void run() {
        try {
            this.dialog.showAtLocation(this.anchorView, 17, 0, 0);
            this.dialog.host.addPage(this.dialog);
            this.dialog.playShowAnimation();
        } catch (Exception e) {
        }
    }
}
