/*
 * Flips the selected flag of every stored item whose path matches the tapped grid cell, searching
 * all albums, and mirrors that flag on the cell.
 */
package taltenor.ivg.com;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.SelectableItem;

/**
 * Selecting several images: a tap turns the tapped image's selection on or off.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	GridItemClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = activity.gridAdapter.getItem(position);
		for (ArrayList<SelectableItem> images : activity.imagesByAlbum.values()) {
			for (SelectableItem item : images) {
				// A path listed in several albums flips in each one, and the cell shows the last
				// one's state.
				if (path.equals(item.text)) {
					item.selected = !item.selected;
					view.setSelected(item.selected);
				}
			}
		}
	}
}
