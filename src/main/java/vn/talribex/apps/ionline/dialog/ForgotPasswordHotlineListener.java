/*
 * Tells the listener, if one is set, that the hotline was requested, and then closes the dialog;
 * failures are swallowed, and a throwing listener leaves the dialog open.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class ForgotPasswordHotlineListener implements View.OnClickListener {
    final ForgotPasswordDialog dialog;

    ForgotPasswordHotlineListener(ForgotPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.dialog.listener != null) {
                this.dialog.listener.onHotlineRequested();
            }
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
