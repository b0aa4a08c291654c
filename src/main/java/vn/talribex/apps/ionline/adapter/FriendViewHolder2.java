/*
 * Caches the views of one friend row; it is stored as the row's tag so a recycled row is bound
 * without repeating view lookups.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * View holder store friend item view.
 * 
 *
 */
public final class FriendViewHolder2 {
    public TextView status;
    public TextView name;
    public ImageView avatar;
    public TextView count;
    public View controlArea;
    public View onlineIcon;
}
