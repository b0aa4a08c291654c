/*
 * Receives the avatar chosen in AvatarDialog and sets that bitmap and its label on the profile
 * tab, if it exists.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Bitmap;

final class CardBitmapListener implements vn.talribex.apps.ionline.dialog.AvatarListener {
    final AvatarActivity activity;

    CardBitmapListener(AvatarActivity avatarActivity) {
        activity = avatarActivity;
    }

    public final void onAvatarSelected(vn.talribex.apps.ionline.model.ContentInfo cardInfo, Bitmap bitmap) {
        vn.talribex.apps.ionline.chat.ProfileInfoFragment profileFragment = (vn.talribex.apps.ionline.chat.ProfileInfoFragment) activity.tabs.get(0);
        if (profileFragment != null) {
            profileFragment.setAvatar(bitmap, cardInfo.label);
        }
    }
}
