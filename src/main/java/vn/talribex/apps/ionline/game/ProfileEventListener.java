/*
 * Passes edit requests from the profile tab to AvatarActivity.openEditProfile; the listener is
 * attached only in event-listener mode.
 */
package vn.talribex.apps.ionline.game;

final class ProfileEventListener implements vn.talribex.apps.ionline.chat.EditRequestListener {
    final AvatarActivity activity;

    ProfileEventListener(AvatarActivity avatarActivity) {
        activity = avatarActivity;
    }

    public final void onEditRequested() {
        activity.openEditProfile();
    }
}
