/*
 * Validates the three password fields when OK is pressed and, once every check passes, sends a
 * password change request and closes the dialog. Checks run in a fixed order, and the first
 * failure shows its toast and stops, which leaves the dialog open for correction.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.NameValidator;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.StringCodec;

final class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;
    private final EditText oldPassword;
    private final EditText newPassword;
    private final EditText confirmPassword;

    ChangePasswordSubmitListener(ChangePasswordDialog changePasswordDialog, EditText oldPasswordText, EditText newPasswordText, EditText confirmPasswordText) {
        this.dialog = changePasswordDialog;
        this.oldPassword = oldPasswordText;
        this.newPassword = newPasswordText;
        this.confirmPassword = confirmPasswordText;
    }

    @Override
    public final void onClick(View view) {
        String oldPass = this.oldPassword.getText().toString();
        String newPass = this.newPassword.getText().toString();
        String confirmPass = this.confirmPassword.getText().toString();
        // Order matters: when the old password is empty and the new one is mismatched, only the
        // old-password toast appears.
        if (TextUtils.isEmpty(oldPass)) {
            this.dialog.toast(this.dialog.getString2(R.string.pls_input_old_password));
        } else if (TextUtils.isEmpty(newPass)) {
            this.dialog.toast(this.dialog.getString2(R.string.pls_input_new_password));
        } else if (NameValidator.validate(newPass) != 0) {
            this.dialog.toast(this.dialog.getString2(R.string.msg_account_validate));
        } else if (!confirmPass.equals(newPass)) {
            this.dialog.toast(this.dialog.getString2(R.string.try_input_password));
        } else {
            CommandSender sender = CommandSender.takePacket();
            Map<String, String> hashMap = new HashMap<>();
            // Each key and the command value are looked up by index in the attribute and extension
            // tables; the old password goes through StringCodec.encode.
            hashMap.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(75));
            hashMap.put(AttrTable.getInstance().getName(104), StringCodec.encode(oldPass));
            hashMap.put(AttrTable.getInstance().getName(105), newPass);
            sender.sendMap(hashMap, false);
            // The dialog is dismissed only after the send call returns.
            this.dialog.dismiss();
        }
    }
}
