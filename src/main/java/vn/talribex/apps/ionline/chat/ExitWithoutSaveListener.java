/*
 * Dialog action for declining the save prompt after field edits: it dismisses the dialog and
 * finishes the host activity without sending anything to the server.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class ExitWithoutSaveListener implements PopupCallback {
    private final ProfileInfoFragment ProfileInfoFragment;

    ExitWithoutSaveListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onAction(BaseDialog dialog) {
        dialog.dismiss();
        ProfileInfoFragment.getActivity().finish();
    }
}
