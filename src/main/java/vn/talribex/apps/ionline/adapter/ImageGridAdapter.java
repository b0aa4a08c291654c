package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery grid of one album's pictures (file paths), each drawn by the image loader.
 */
public final class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the given list reference
     * itself.
     */
    private List<String> paths = new ArrayList<String>();

    public ImageGridAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public final void setData(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.paths.size();
    }

    @Override
    public final String getItem(int position) {
        return this.paths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(this.context);
            // The cell side comes from a dimension resource in pixels, truncated to int.
            int size = (int) this.context.getResources().getDimension(R.dimen.layx110);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The placeholder is set first, so a recycled cell does not show its previous picture
        // while the loader fetches the new one.
        cell.setImageResource(R.drawable.no_media);
        this.imageLoader.displayImage("file://" + getItem(position), cell);
        return cell;
    }
}
