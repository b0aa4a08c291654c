/*
 * Dialog action for the second choice of the empty-phone warning: it runs the changed-fields check
 * and finishes the activity only when nothing differs from the loaded profile.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class RetryOrExitListener implements PopupCallback {
    private final ProfileInfoFragment ProfileInfoFragment;

    RetryOrExitListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onAction(BaseDialog dialog) {
        if (!ProfileInfoFragment.promptSaveChanges()) {
            ProfileInfoFragment.getActivity().finish();
        }
    }
}
