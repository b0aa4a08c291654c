/*
 * Runs the dismissal steps for a dialog whenever any message reaches it: dismiss the popup, remove
 * the dialog from its host if there is one, then report onDismissed(true); failures after the
 * popup step are swallowed.
 */
package vn.talribex.apps.ionline.dialog;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class DismissHandler extends WeakHandler {
    final BaseDialog3 dialog;

    DismissHandler(BaseDialog3 baseDialog3, BaseDialog3 base) {
        super(base);
        this.dialog = baseDialog3;
    }

    @Override
    protected final void dispatchMessage(Object target, Message message) {
        BaseDialog3.dismissPopup(this.dialog);
        try {
            if (this.dialog.host != null) {
                this.dialog.host.removePage(this.dialog);
            }
            this.dialog.onDismissed(true);
        } catch (Throwable th) {
        }
    }
}
