/*
 * Caches the views of one charge row so ChargeListAdapter can bind recycled rows without repeated
 * lookups; the first two fields are the frames it switches between.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * View holder for charge item viewing
 * 
 *
 */
public final class ChargeViewHolder {
    public View chargingFrame;
    public View topupFrame;
    public TextView type;
    public TextView price;
    public TextView syntax;
    public TextView oldPrice;
    public TextView promote;
    public ImageView goldIcon;
    public TextView port;
    public ImageView providerIcon;
    public TextView topupPromote;
}
