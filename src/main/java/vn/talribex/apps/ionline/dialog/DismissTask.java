/*
 * Runnable posted by ButtonClickListener that dismisses the listener's AlertPanel once the click
 * has been handled.
 */
package vn.talribex.apps.ionline.dialog;

final class DismissTask implements Runnable {
    final ButtonClickListener listener;

    DismissTask(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.panel.dismiss();
    }
}
