/*
 * Shutter button handler: takes a picture whose JPEG data goes to the activity's PictureSaver and
 * ignores any exception it throws.
 */
package vn.talribex.apps.ionline.game;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    final AvatarActivity activity;

    CaptureClickListener(AvatarActivity avatarActivity) {
        activity = avatarActivity;
    }

    public final void onClick(View view) {
        try {
            activity.camera.takePicture(null, null, activity.pictureCallback);
        } catch (Exception e) {
        }
    }
}
