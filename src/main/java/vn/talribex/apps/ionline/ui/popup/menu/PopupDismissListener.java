package vn.talribex.apps.ionline.ui.popup.menu;

/**
 * Told when a ListItemHolder closes, picked or not.
 */
public interface PopupDismissListener {
    void onDismiss();
}
