/*
 * Keeps AppState.popupBlocked in step with the invite dialog's checkbox.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.widget.CheckListener;
import vn.talribex.apps.ionline.widget.ItemMenu;

final class InviteCheckListener implements CheckListener {
    final InviteDetailDialog dialog;
    
    InviteCheckListener(InviteDetailDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * Both callbacks copy the item's current checked state rather than a fixed true or false, so
     * the flag matches the box whichever callback fires.
     */
    @Override
    public final void onChecked(ItemMenu im) {
        AppState.popupBlocked = im.isChecked();
        String message = "disable invite popup: " + AppState.popupBlocked;
    }
    
    @Override
    public final void onUnchecked(ItemMenu im) {
        AppState.popupBlocked = im.isChecked();
        String message = "disable invite popup: " + AppState.popupBlocked;
    }
}
