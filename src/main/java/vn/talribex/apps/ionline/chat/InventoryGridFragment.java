/*
 * Shows an inventory as a grid of ContentInfo items built from the child commands of a server
 * Command. onCommand rebuilds the items list and requests missing images from ResourceCache;
 * onImageUpdated then redraws the grid. Unless disableItemClick was called before initViews,
 * tapping a cell opens an item dialog through InventoryItemClickListener, which reads items,
 * bitmapCache and popupOwner from this fragment.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.InventoryAdapter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.dialog.PopupHost;

public final class InventoryGridFragment extends BaseFragment {
    protected InventoryAdapter adapter;
    private boolean itemClickEnabled = true;
    private TextView emptyLabel;
    protected GridView gridView;
    protected ArrayList<ContentInfo> items = new ArrayList<ContentInfo>();
    /**
     * Handed to the adapter in initViews and read in onCommand, so it must be set first.
     */
    Map<String, Bitmap> bitmapCache = null;
    PopupHost popupOwner;
    boolean useAlternatePopup = false;

    private void setEmptyLabelVisible(boolean visible) {
        if (this.emptyLabel != null) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.emptyLabel.setVisibility(visible ? 0 : 8);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.inventory_grid;
    }

    @Override
    public final void onImageUpdated(int type, String key, String link, Bitmap bitmap) {
        this.refresh();
    }

    @Override
    public final void initViews(View view) {
        this.gridView = (GridView) view.findViewById(R.id.gridview);
        this.emptyLabel = (TextView) view.findViewById(R.id.empty_label_id);
        this.adapter = new InventoryAdapter(this.getActivity(), this.items, this.bitmapCache);
        this.gridView.setAdapter(this.adapter);
        // Checked only here, so disableItemClick takes effect only if it is called before the view
        // is created.
        if (this.itemClickEnabled) {
            this.gridView.setOnItemClickListener(new InventoryItemClickListener(this));
        }
    }

    public final void removeItem(String url) {
        Object info;
        Iterator<ContentInfo> iterator = this.items.iterator();
        // Finds the first item whose link equals url: continue jumps to the while test, which
        // takes the next item, and an exhausted iterator leaves info null. Example: with links a,
        // b, b and url b, only the second item is removed.
        do {
            if (iterator.hasNext()) continue;
            info = null;
            break;
        } while (!((ContentInfo) (info = iterator.next())).link.equals(url));
        if (info != null) {
            this.items.remove(info);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void setBitmapCache(Map<String, Bitmap> map) {
        this.bitmapCache = map;
    }

    @Override
    public final void onCommand(TypedValue typedValue) {
        Command command = (Command) typedValue.data;
        // Cleared so that a later reuse of the view does not show the spinner again.
        this.showProgress = false;
        Vector<Command> childCommand = command.getChildren();
        this.items.clear();
        // Only a missing child list shows the empty label; an empty list hides it and leaves the
        // grid empty.
        if (childCommand != null) {
            this.setEmptyLabelVisible(false);
            Iterator<Command> iterator = childCommand.iterator();
            while (iterator.hasNext()) {
                Command next = iterator.next();
                ContentInfo ii = new ContentInfo();
                ii.fromCommand(next);
                // Images are keyed by the item's label, and only those not yet cached are
                // requested.
                if (!this.bitmapCache.containsKey(ii.label)) {
                    ResourceCache.getInstance().loadImage(ii.label);
                }
                this.items.add(ii);
            }
        } else {
            this.setEmptyLabelVisible(true);
        }
        this.adapter.notifyDataSetChanged();
    }

    public final void setPopupOwner(PopupHost popupHost) {
        this.popupOwner = popupHost;
    }

    @Override
    public final void refresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void enableAlternatePopup() {
        this.useAlternatePopup = true;
    }

    public final void disableItemClick() {
        this.itemClickEnabled = false;
    }
}
