/*
 * Password change popup: it supplies its layout through getLayoutId, and bindViews finds the three
 * password fields and wires the close and OK buttons, handing the fields to the submit listener,
 * which validates and sends them.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ChangePasswordDialog extends BaseDialog3 {
    public ChangePasswordDialog(PopupHost popupHost) {
        super(popupHost);
    }

    @Override
    public final void bindViews(View view) {
        // The field views are captured once here; the submit listener reads their text only at
        // click time.
        EditText oldPassword = (EditText) view.findViewById(R.id.edit_old_password);
        EditText newPassword = (EditText) view.findViewById(R.id.edit_new_password);
        EditText confirmPassword = (EditText) view.findViewById(R.id.edit_confirm_password);
        ClickAnimUtil.setClickListener(view.findViewById(R.id.btn_close), new ChangePasswordCloseListener(this));
        ClickAnimUtil.setClickListener(view.findViewById(R.id.btn_ok), new ChangePasswordSubmitListener(this, oldPassword, newPassword, confirmPassword));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.change_password_dialog_layout;
    }
}
