/*
 * Sends one map-based command when the friend button of SendEmailFragment is clicked. Each key is
 * looked up by index in AttrTable, and the first value by index in ExtTable. All values are sent
 * as strings.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class AddFriendClickListener implements View.OnClickListener {
	final SendEmailFragment owner;

	AddFriendClickListener(SendEmailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		CommandSender sender = CommandSender.takePacket();
		Map<String, String> params = new HashMap<>();
		params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(106));
		params.put(AttrTable.getInstance().getName(94), String.valueOf(0));
		params.put(AttrTable.getInstance().getName(95), String.valueOf(100));
		// Attributes 94 and 95 carry "0" and "100". EndlessListFragment2 reads these same two
		// attributes from replies as its first index and page size.
		sender.sendMap(params, true);
	}
}
