/*
 * Callbacks from RoomListFragment: a tapped room together with the codes of all rooms shown, and
 * the end of the tab animation.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.model.ScoredItem;

public interface RoomActionListener {
	void onRoomSelected(ScoredItem item, int[] roomTypes, int position);

	void onRoomTransitionEnd();
}
