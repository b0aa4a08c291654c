/*
 * Submits the typed account name to the dialog's listener and closes the dialog.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPasswordDialog dialog;
    private final EditText input;

    ForgotPasswordSubmitListener(ForgotPasswordDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        try {
            String accountName = this.input.getText().toString();
            // An empty field does nothing and the dialog stays open; any non-empty text, even
            // spaces, is passed on unchanged.
            if (!TextUtils.isEmpty(accountName)) {
                if (this.dialog.listener != null) {
                    this.dialog.listener.onAccountSubmitted(accountName);
                }
                this.dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
