/*
 * Empty marker interface; CameraPreview only stores the instance passed to setCallback.
 */
package vn.talribex.apps.ionline.widget;

public interface CameraPreviewCallback {
}
