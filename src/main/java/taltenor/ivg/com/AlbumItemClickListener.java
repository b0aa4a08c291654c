package taltenor.ivg.com;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.SelectableItem;

/**
 * A tap on an album shows its images in the grid in place of the album list.
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	AlbumItemClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> paths = new ArrayList<String>();
		for (SelectableItem item : activity.imagesByAlbum.get(activity.albumAdapter.getAlbum(position).name)) {
			paths.add(item.text);
		}
		activity.gridAdapter.setData(paths);
		activity.albumList.setVisibility(View.GONE);
		activity.gridView.setVisibility(View.VISIBLE);
	}
}
