/*
 * Caches an album row's thumbnail, number and name views, plus the owning adapter, for recycled
 * rows.
 */
package vn.talribex.apps.ionline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumHolder
{
    ImageView thumb;
    TextView  number;
    TextView  name;

    final AlbumAdapter adapter;

    public AlbumHolder(AlbumAdapter albumAdapter)
    {
        this.adapter = albumAdapter;
    }

} // En class AlbumHolder
