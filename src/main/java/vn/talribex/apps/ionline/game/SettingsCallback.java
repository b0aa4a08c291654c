/*
 * Handles the settings dialog for HomeActivity2. A login click returns to the home task when
 * CommandSender reports no connection; otherwise it sends the exit command through the owner. The
 * save-account choice is written to the shared preferences under "save_account_key".
 */
package vn.talribex.apps.ionline.game;

import android.content.SharedPreferences;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.SettingsListener;

final class SettingsCallback implements SettingsListener {
    final HomeActivity2 owner;
    private final SharedPreferences preferences;

    SettingsCallback(HomeActivity2 owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public final void onLoginClicked() {
        if (!CommandSender.getInstance().connected) {
            owner.clearTaskToHome();
        } else {
            HomeActivity2.sendExitCommand(owner);
        }
    }

    @Override
    public final void onSaveAccountChanged(boolean saveAccount) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("save_account_key", saveAccount);
        // commit writes synchronously, so the flag is stored before the callback returns.
        editor.commit();
    }
}
