package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;

import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.support.dialog.InventoryMenu;
import vn.talribex.apps.ionline.support.dialog.InventoryPopup;

final class InventoryItemClickListener
implements AdapterView.OnItemClickListener {
    final InventoryGridFragment owner;

    InventoryItemClickListener(InventoryGridFragment inventoryGridFragment) {
        this.owner = inventoryGridFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The anchor is the centre of the tapped cell in window coordinates. For example, a
            // cell at (100, 200) sized 80x60 gives (140, 230).
            int[] location = new int[2];
            view.getLocationInWindow(location);
            ContentInfo ci = this.owner.items.get(position);
            if (this.owner.useAlternatePopup) {
                InventoryPopup popup = new InventoryPopup(this.owner.popupOwner);
                popup.setAnchor(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
                // Only the alternate popup gets enableActions; the default menu does not.
                popup.enableActions();
                popup.setTitle(this.owner.getTitle());
                popup.show(ci, this.owner.bitmapCache);
                return;
            }
            InventoryMenu menu = new InventoryMenu(this.owner.popupOwner);
            menu.setAnchor(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
            menu.setTitle(this.owner.getTitle());
            menu.show(ci, this.owner.bitmapCache);
            return;
        }
        catch (Exception e) {
            return;
        }
    }
}
