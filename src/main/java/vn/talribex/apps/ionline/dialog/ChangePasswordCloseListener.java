/*
 * Close button handler for the password dialog: any click dismisses it without reading or sending
 * the entered fields.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class ChangePasswordCloseListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    ChangePasswordCloseListener(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
