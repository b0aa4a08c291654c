/*
 * Caches a notification row's title, date, description, count and icon views for reuse.
 */
package vn.talribex.apps.ionline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class NotifyHolder
{
	public TextView title;
    public TextView date;
    public TextView desc;
    public TextView count;
    
    public ImageView icon;

} // End class NotifyHolder
