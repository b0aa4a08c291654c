package vn.talribex.apps.ionline.dialog;

/**
 * Answers of the SaveAccountDialog.
 */
public interface SettingsListener {
    void onLoginClicked();

    void onSaveAccountChanged(boolean saveAccount);
}
