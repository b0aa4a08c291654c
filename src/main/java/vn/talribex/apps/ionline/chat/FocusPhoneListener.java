/*
 * Dialog action for the empty-phone warning: it dismisses the dialog and moves input focus to the
 * phone field of the edit form.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class FocusPhoneListener implements PopupCallback {
    private final ProfileInfoFragment ProfileInfoFragment;

    FocusPhoneListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onAction(BaseDialog dialog) {
        dialog.dismiss();
        this.ProfileInfoFragment.phoneInput.requestFocus();
    }
}
