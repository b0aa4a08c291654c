/*
 * Tells RoomListFragment's listener which room was tapped. It passes the codes of every room in
 * the grid, in display order, and the tapped position.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;

import vn.talribex.apps.ionline.model.ScoredItem;

final class RoomItemClickListener implements AdapterView.OnItemClickListener {
	final RoomListFragment owner;

	RoomItemClickListener(RoomListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScoredItem selected = (ScoredItem) parent.getItemAtPosition(position);
		if (this.owner.roomListener != null) {
			RoomActionListener listener = this.owner.roomListener;
			// Built from the grid's current adapter, so it covers only the visible tab. Indexes
			// match positions, so ranks[position] is the selected item's code.
			int[] ranks = new int[parent.getCount()];
			for (int index = 0; index < ranks.length; index++) {
				ranks[index] = ((ScoredItem) parent.getItemAtPosition(index)).getCode();
			}
			listener.onRoomSelected(selected, ranks, position);
		}
	}
}
