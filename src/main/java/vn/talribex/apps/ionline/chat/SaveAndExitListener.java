/*
 * Dialog action that saves the edit form and leaves: it collects the form, posts it with the
 * loaded name and status, dismisses the dialog and finishes the host activity.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.UserInfo;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class SaveAndExitListener implements PopupCallback {
    private final ProfileInfoFragment ProfileInfoFragment;

    SaveAndExitListener(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void onAction(BaseDialog dialog) {
        UserInfo newInfo = ProfileInfoFragment.collectProfile();
        // Name and status come from the stored profile, since collectProfile reads no input for
        // either of them.
        CommandSender.takePacket().sendPost(ProfileInfoFragment.profile.name, newInfo.gender, newInfo.address, newInfo.birthday, ProfileInfoFragment.profile.status, newInfo.username, newInfo.phone);
        dialog.dismiss();
        ProfileInfoFragment.getActivity().finish();
    }
}
