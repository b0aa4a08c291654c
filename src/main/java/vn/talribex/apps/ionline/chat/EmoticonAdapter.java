/*
 * Fills the emoticon grid from Emoticon.ALL, each cell an ImageView showing that emoticon's
 * drawable.
 */
package vn.talribex.apps.ionline.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import vn.talribex.apps.ionline.format.Emoticon;

/**
 * Cells of the emoticon grid, one picture per Emoticon.
 */
final class EmoticonAdapter extends ArrayAdapter<Emoticon> {
	EmoticonAdapter(Context context) {
		super(context, 0, Emoticon.ALL);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is, since getView builds every cell itself.
		ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
		cell.setImageResource(getItem(position).drawableId);
		return cell;
	}
}
