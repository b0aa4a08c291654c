/*
 * Caches an inventory row's views so InventoryAdapter can rebind recycled rows without looking
 * them up again.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class InventoryItemHolder
{
    /**
     * Display name.
     */
    public TextView  name;
    /**
     * Price.
     */
    public TextView  price;
    public TextView  oldPrice;

    public TextView  extraPrice;

    /**
     * The badge image, shown or hidden together with extraPrice.
     */
    public View root;

    public ImageView avatar;

} // En class InventoryItemHolder
