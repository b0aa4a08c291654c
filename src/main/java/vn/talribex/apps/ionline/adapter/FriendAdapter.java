/*
 * Shows quick-friend rows with a name and an avatar, backed by the same CardResult list that is
 * handed to ArrayAdapter. Avatars come from a shared map keyed by each friend's label. On a miss,
 * the row clears its avatar and asks the ResourceCache singleton to load that label.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;

import vn.talribex.apps.ionline.model.CardResult;
import vn.talribex.apps.ionline.support.ResourceCache;

public final class FriendAdapter extends ArrayAdapter<CardResult>
{
    private ArrayList<CardResult> friends;
    private LayoutInflater      inflater;

    /**
     * Shared image map keyed by CardResult.label; when it is null, avatars are left untouched.
     */
    private Map<String, Bitmap>     bitmaps;

    public FriendAdapter(Context context, ArrayList<CardResult> quickFriends, Map<String, Bitmap> images)
    {
        super(context, R.layout.quick_friend_item, quickFriends);
        this.friends = quickFriends;
        this.bitmaps = images;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // Counts the list passed to the constructor, so entries added to it directly are included
        // on the next refresh.
        return friends.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View newView = convertView;
        FriendHolder holder;

        if (newView == null)
        {
            newView = this.inflater.inflate(R.layout.quick_friend_item, null);

            holder = new FriendHolder();
            holder.name = (TextView) newView.findViewById(R.id.quick_friend_name);
            holder.avatar = (ImageView) newView.findViewById(R.id.img_item_icon);

            newView.setTag(holder);
        }
        else
        {
            holder = (FriendHolder) newView.getTag();
        }

        // ArrayAdapter's getItem reads from the same list as friends.
        CardResult quickFriend = getItem(position);

        // A null entry leaves the recycled row showing its previous name and avatar.
        if (quickFriend != null)
        {
            holder.name.setText(quickFriend.name);

            if (this.bitmaps != null)
            {
                Bitmap cachedBitmap = this.bitmaps.get(quickFriend.label);
                if (cachedBitmap != null)
                {
                    holder.avatar.setImageBitmap(cachedBitmap);
                }
                else
                {
                    // Clearing first stops a recycled row from showing another friend's avatar
                    // while the load is requested.
                    holder.avatar.setImageDrawable(null);
                    ResourceCache.getInstance().loadImage(quickFriend.label);
                }
            }
        }

        return newView;
    }

} // End class FriendAdapter
