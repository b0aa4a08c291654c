package vn.talribex.apps.ionline.chat;

/**
 * Told the position of the tab the user moved to.
 */
public interface TabSelectListener {
	void onTabSelected(int position);
}
