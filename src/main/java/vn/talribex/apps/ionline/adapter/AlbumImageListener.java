/*
 * Image-loading listener for one album row. When the thumbnail load begins, it puts the no_media
 * placeholder into that row's thumbnail through the holder and then calls the base listener. Other
 * load events keep the library's empty default handling.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class AlbumImageListener extends SimpleImageLoadingListener {
    private final AlbumHolder holder;
    final AlbumAdapter adapter;
    AlbumImageListener(AlbumAdapter albumAdapter, AlbumHolder albumHolder)
    {
        this.adapter = albumAdapter;
        this.holder = albumHolder;
    }

    /*
     * Show the placeholder image while the album thumbnail loads
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        this.holder.thumb.setImageResource(R.drawable.no_media);
        super.onLoadingStarted(imageUri, view);
    }
}
