/*
 * Receives the picked avatar together with the bitmap that AvatarDialogListener looks up for it.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;

import vn.talribex.apps.ionline.model.ContentInfo;

public interface AvatarListener {
    void onAvatarSelected(ContentInfo contentInfo, Bitmap bitmap);
}
