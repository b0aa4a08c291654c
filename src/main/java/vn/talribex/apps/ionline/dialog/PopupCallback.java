package vn.talribex.apps.ionline.dialog;

/**
 * The name most callers use for DialogCallback: the same onAction(BaseDialog) callback.
 */
public interface PopupCallback extends DialogCallback {
}
