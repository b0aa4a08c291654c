package vn.talribex.apps.ionline.ui.popup.menu;

/**
 * Told the action id of the entry picked from a ListItemHolder (not its position).
 */
public interface MenuActionListener {
    void onMenuAction(ListItemHolder menu, int actionId);
}
