/*
 * Caches a district row's name text and priority badge views for reuse.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.TextView;

public final class DistrictViewHolder {
    public TextView nameView;
    public View qualityView;
}
