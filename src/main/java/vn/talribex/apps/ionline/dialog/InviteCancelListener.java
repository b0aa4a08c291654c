/*
 * Click handler for the invite dialog's cancel button; it dismisses the dialog and sends nothing.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class InviteCancelListener implements View.OnClickListener {
    final InviteDetailDialog dialog;

    InviteCancelListener(InviteDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
