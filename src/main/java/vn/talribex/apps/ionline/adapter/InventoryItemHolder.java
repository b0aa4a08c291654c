package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * root holds new_hot_image, not the row; it shows together with extraPrice.
 */
public final class InventoryItemHolder
{
    public TextView  name;
    public TextView  price;
    public TextView  oldPrice;

    public TextView  extraPrice;

    public View root;

    public ImageView avatar;

} // En class InventoryItemHolder
