package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.TagInfo;

/**
 * Feeds a list view with album rows, each showing a thumbnail, a two-digit count and a name taken
 * from a TagInfo. setAlbums copies the caller's entries into the adapter's own list and refreshes
 * the view. getView binds a row, reusing its holder when the row is recycled, and hands the
 * thumbnail to the shared ImageLoader, whose AlbumImageListener shows a placeholder while the
 * image loads.
 */
public final class AlbumAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; entries from callers are only copied into it.
     */
    private ArrayList<TagInfo> albums = new ArrayList<>();

    ImageLoader imageLoader;

    private Context context;

    private LayoutInflater inflater;

    public AlbumAdapter(Context context, ImageLoader loader)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.imageLoader = loader;
    }

    public final TagInfo getAlbum(int position)
    {
        return this.albums.get(position);
    }

    public final void setAlbums(ArrayList<TagInfo> albums) {
        try
        {
            // Clearing comes first, so a null argument, which makes addAll throw, leaves the list
            // empty; the catch still lets notifyDataSetChanged run.
            this.albums.clear();
            this.albums.addAll(albums);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.albums.size();
    }

    @Override
    public final Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumHolder holder;
        View root = convertView;
        if (root == null ) {
            root = this.inflater.inflate(R.layout.album_layout_item, null);

            holder = new AlbumHolder(this);

            holder.thumb = (ImageView) root.findViewById(R.id.album_id);
            holder.number = (TextView) root.findViewById(R.id.album_num);
            holder.name = (TextView) root.findViewById(R.id.album_name);

            root.setTag(holder);
        } else {
            holder = (AlbumHolder) root.getTag();
        }

        // Records on the thumbnail the row position it is now bound to.
        holder.thumb.setTag(position);

        try {
            TagInfo album = this.albums.get(position);

            this.imageLoader.displayImage("file://" + album.color, holder.thumb, new AlbumImageListener(this, holder));

            // Counts below ten get a leading zero: 7 shows as "07", while 12 shows as "12".
            holder.number.setText((album.count < 10) ? "0" + album.count : album.count + "" );
            holder.name.setText(album.name);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return root;
    }

} // End class AlbumAdapter
