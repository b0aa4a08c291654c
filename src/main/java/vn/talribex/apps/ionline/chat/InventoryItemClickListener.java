/*
 * Opens an item dialog for the tapped inventory cell, titled with the fragment's title and drawing
 * images from its bitmapCache.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;

import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.dialog.ItemInfoDialog;

final class InventoryItemClickListener
implements AdapterView.OnItemClickListener {
    final InventoryGridFragment owner;

    InventoryItemClickListener(InventoryGridFragment inventoryGridFragment) {
        this.owner = inventoryGridFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any exception, for example from a position outside items, is swallowed and the tap does
        // nothing.
        try {
            // The item dialog centres itself on the screen and offers the item's actions.
            ContentInfo ci = this.owner.items.get(position);
            ItemInfoDialog menu = new ItemInfoDialog(this.owner.popupOwner);
            menu.setHeaderTitle(this.owner.getTitle());
            menu.showItem(ci, this.owner.bitmapCache);
            return;
        }
        catch (Exception e) {
            return;
        }
    }
}
