package vn.talribex.apps.ionline.adapter;

import android.view.View;

import vn.talribex.apps.ionline.model.ContentInfo;

/**
 * Click listener for avatar item.
 * 
 *
 */
final class AvatarClickListener implements View.OnClickListener {
	/**
	 * The parent adapter.
	 */
	final AvatarPagerAdapter adapter;
	/**
	 * The item data.
	 */
	private final ContentInfo item;
	
	/**
	 * Create an instance
	 * 
	 * @param adapter the parent adapter.
	 * @param item the clicked item
	 */
	AvatarClickListener(AvatarPagerAdapter adapter, ContentInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after the pages were built still takes
		// effect. With null, clicks are ignored.
		if (adapter.listener != null) {
			adapter.listener.onAvatarSelected(item);
		}
	}
}
