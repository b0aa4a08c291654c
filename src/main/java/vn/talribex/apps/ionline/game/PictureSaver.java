/*
 * Writes the camera's JPEG bytes to a timestamped file in the external storage root, records it on
 * the activity as a temporary file and starts the cropper. The camera is stopped on every path,
 * including when there is no data, storage is unmounted, or the write fails.
 */
package vn.talribex.apps.ionline.game;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaver implements Camera.PictureCallback {
    final AvatarActivity activity;

    PictureSaver(AvatarActivity avatarActivity) {
        activity = avatarActivity;
    }

    public final void onPictureTaken(byte[] data, Camera camera) {
        try {
            if (data != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Names look like tmp_avatar_1700000000000.jpg, using the current milliseconds.
                File f = new File(Environment.getExternalStorageDirectory(),
                        (new StringBuilder()).append("tmp_avatar_").append(String.valueOf(System.currentTimeMillis())).append(".jpg").toString());
                // Set before writing, so the crop result and the later delete both find this file.
                activity.imageUri = Uri.fromFile(f);
                activity.deleteTempFile = true;
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    fos.write(data);
                    fos.flush();
                } catch (IOException e) {
                    // No partial capture is left behind.
                    f.delete();
                    // Rethrown to the outer catch, which logs the error and stops the camera
                    // without opening the cropper.
                    throw e;
                } finally {
                    fos.close();
                }
                activity.openCropper();
            }
            activity.stopCamera();
        } catch(Exception e) {
            Log.e("PictureSaver", "Could not save captured photo", e);
            activity.stopCamera();
        }
    }
}
