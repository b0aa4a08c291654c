package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * View holder for an inventory's simple item view.
 * 
 *
 *
 */
public final class InventoryItemHolder {
    /**
     * The item root view.
     */
    public View root;
    /**
     * Avatar of user.
     */
    public ImageView avatar;
    /**
     * Display name.
     */
    public TextView name;
    /**
     * Price.
     */
    public TextView price;
    /**
     * Filled by whichever adapter inflates the item; this class only holds the view references and
     * does no lookups.
     */
    public TextView oldPrice;
    public TextView extraPrice;
}
