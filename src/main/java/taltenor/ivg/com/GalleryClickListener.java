package taltenor.ivg.com;

import android.view.View;

/**
 * Back from the grid to the album list, as the back key does; from the album list it closes the
 * gallery.
 */
final class GalleryClickListener implements View.OnClickListener {
	final CustomGalleryActivity activity;

	GalleryClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.gridView.getVisibility() == View.VISIBLE) {
			activity.gridView.setVisibility(View.GONE);
			activity.albumList.setVisibility(View.VISIBLE);
		} else {
			activity.finish();
		}
	}
}
