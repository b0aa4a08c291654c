/*
 * Dialog action that dismisses the dialog and finishes the host activity without sending the
 * edited status; it is the negative choice of the status-save prompt.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class DismissExitListener implements PopupCallback {
    private final ProfileInfoFragment ProfileInfoFragment;

    DismissExitListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onAction(BaseDialog dialog) {
        dialog.dismiss();
        this.ProfileInfoFragment.getActivity().finish();
    }
}
