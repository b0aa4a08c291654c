package vn.talribex.apps.ionline.adapter;

import vn.talribex.apps.ionline.model.ContentInfo;

/**
 * 
 * This is listener to avatar item click
 * 
 *
 */
public interface OnAvatarSelectedListener {
	/**
	 * Called when user select an avatar item.
	 * 
	 * @param item the avatar selected
	 */
	void onAvatarSelected(ContentInfo item);
}
