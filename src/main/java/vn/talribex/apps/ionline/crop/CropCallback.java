/*
 * Empty marker interface that declares no methods.
 */
package vn.talribex.apps.ionline.crop;

public interface CropCallback {
}
