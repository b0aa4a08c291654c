package taltenor.ivg.com;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.TagInfo;

/**
 * Reads the device's albums off the UI thread, then hands them to the album list on it.
 */
final class AlbumLoadThread extends Thread {
	final CustomGalleryActivity activity;

	AlbumLoadThread(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final ArrayList<TagInfo> albums = activity.loadAlbums();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.albumAdapter.setAlbums(albums);
				CustomGalleryActivity.updateNoMediaVisibility(activity);
			}
		});
	}
}
