/*
 * Callback handed to CameraPreview; it keeps the activity reference and adds no behaviour.
 */
package vn.talribex.apps.ionline.game;

final class NoOpPreviewListener implements vn.talribex.apps.ionline.widget.CameraPreviewCallback {
    final AvatarActivity activity;

    NoOpPreviewListener(AvatarActivity avatarActivity) {
        activity = avatarActivity;
    }
}
