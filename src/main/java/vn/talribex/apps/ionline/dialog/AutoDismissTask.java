/*
 * Runnable that AlertPanel posts with its duration as the delay, closing the panel when the time
 * is up.
 */
package vn.talribex.apps.ionline.dialog;

final class AutoDismissTask implements Runnable {
    final AlertPanel panel;

    AutoDismissTask(AlertPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Skips the dismiss when the panel is no longer showing.
        if (this.panel.isShowing()) {
            this.panel.dismiss();
        }
    }
}
