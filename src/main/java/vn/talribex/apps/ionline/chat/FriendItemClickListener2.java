/*
 * Item-click listener for EndlessListFragment3's list that sends the tapped item's level as a
 * two-entry parameter map through the shared CommandSender.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.model.OrderInfo;

final class FriendItemClickListener2 implements AdapterView.OnItemClickListener {
	final EndlessListFragment3 owner;

	FriendItemClickListener2(EndlessListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null entry at the tapped position sends nothing.
		OrderInfo item = owner.items.get(position);
		if (item != null) {
			CommandSender sender = CommandSender.takePacket();
			int level = item.level;
			Map<String, String> params = new HashMap<>();
			// Keys and the first value come from AttrTable and ExtTable lookups by index; the
			// level is sent as its decimal string, so level 7 becomes "7".
			params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(82));
			params.put(AttrTable.getInstance().getName(81), "" + level);
			sender.sendMap(params, true);
		}

	}
}
