/*
 * Asks for an account name and offers a hotline button, and both report to a
 * ForgotPasswordListener. The dialog reuses the password layout, turning the password field into a
 * plain text field for the name.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ForgotPasswordDialog extends BaseDialog3 {
    /**
     * Both click listeners read this field at click time, so setListener may be called after
     * binding.
     */
    ForgotPasswordListener listener;

    public ForgotPasswordDialog(PopupHost host) {
        super(host);
    }

    @Override
    public final void bindViews(View parent) {
        ((TextView) parent.findViewById(R.id.popup_header)).setText(getString2(R.string.forgot_pwd_title));
        EditText txtAccount = (EditText) parent.findViewById(R.id.txt_password);
        txtAccount.requestFocus();
        txtAccount.setHint(R.string.input_account_name);
        // Plain text input keeps the typed name visible rather than masked.
        txtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        Button btnSend = (Button) parent.findViewById(R.id.send_account);
        Button btnHotline = (Button) parent.findViewById(R.id.call_hotline);
        ClickAnimUtil.setClickListener(btnSend, new ForgotPasswordSubmitListener(this, txtAccount));
        ClickAnimUtil.setClickListener(btnHotline, new ForgotPasswordHotlineListener(this));
    }

    public final void setListener(ForgotPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.setting_password_dl;
    }
}
