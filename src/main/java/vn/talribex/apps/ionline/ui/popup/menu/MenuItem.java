package vn.talribex.apps.ionline.ui.popup.menu;

/**
 * One entry of a ListItemHolder: the action id handed to the listener and the text shown.
 */
public final class MenuItem {
    public final int actionId;
    public final String title;

    public MenuItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }
}
