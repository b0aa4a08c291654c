package vn.talribex.apps.ionline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one quick-friend row, cached in the row's tag.
 */
public final class FriendHolder
{
    public TextView     name;

    public ImageView    avatar;

} // End class FriendHolder
