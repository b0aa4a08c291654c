/*
 * Shows a checkbox for keeping the saved account, plus login and cancel buttons, and reports to a
 * SettingsListener. Each toggle of the box is reported at once and leaves the popup open. Login
 * closes the popup and calls onLoginClicked, and cancel only closes it.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.CheckBox;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.ClickAnimUtil;

/**
 * Back on the home screen: keep or forget the saved account, and go back to the login.
 */
public final class SaveAccountDialog extends BaseDialog2 implements View.OnClickListener {
    private boolean saveAccount;
    private SettingsListener listener;
    private CheckBox saveBox;

    public SaveAccountDialog(PopupHost host) {
        super(host);
    }

    public final void setSaveAccount(boolean saveAccount) {
        this.saveAccount = saveAccount;
    }

    public final void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.save_account_dialog;
    }

    @Override
    public final void setupContent() {
        this.saveBox = (CheckBox) findViewById(R.id.save_account_check);
        // The box starts from the value given to setSaveAccount, so that value must be set before
        // the popup shows.
        this.saveBox.setChecked(this.saveAccount);
        this.saveBox.setOnClickListener(this);
        ClickAnimUtil.setClickListener(findViewById(R.id.login_button), this);
        ClickAnimUtil.setClickListener(findViewById(R.id.cancel_button), this);
    }

    @Override
    public final void onClick(View v) {
        // Reports the box's state on every toggle and keeps the popup open.
        if (v.getId() == R.id.save_account_check) {
            if (this.listener != null) {
                this.listener.onSaveAccountChanged(this.saveBox.isChecked());
            }
            return;
        }
        dismiss();
        // Both buttons close the popup, and only the login button reaches the listener.
        if (v.getId() == R.id.login_button && this.listener != null) {
            this.listener.onLoginClicked();
        }
    }
}
