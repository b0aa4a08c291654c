/*
 * Confirm-dialog action used when only the status text changed: it finishes the host activity,
 * then posts the stored profile fields together with the new status.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class ConfirmSaveListener implements PopupCallback {
    private final String statusText;

    private final ProfileInfoFragment ProfileInfoFragment;

    ConfirmSaveListener(ProfileInfoFragment ProfileInfoFragment, String statusText) {
        this.ProfileInfoFragment = ProfileInfoFragment;
        this.statusText = statusText;
    }

    @Override
    public void onAction(BaseDialog dialog) {
        this.ProfileInfoFragment.getActivity().finish();
        // Every field except status comes from profile, the copy kept from the last server reply,
        // so this post changes only the status.
        CommandSender.takePacket().sendPost(this.ProfileInfoFragment.profile.name, this.ProfileInfoFragment.profile.gender, this.ProfileInfoFragment.profile.address, this.ProfileInfoFragment.profile.birthday, statusText, this.ProfileInfoFragment.profile.username, this.ProfileInfoFragment.profile.phone);
    }
}
