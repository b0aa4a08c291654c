/*
 * Confirm-dialog callback that, on action, sends a two-entry parameter map built like
 * FriendItemClickListener2's, but with ExtTable entry 108 and the stored position as the value.
 */
package vn.talribex.apps.ionline.chat;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class ReportCallback implements PopupCallback {
	final EndlessListFragment3 owner;
	private final int position;

	ReportCallback(EndlessListFragment3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender sender = CommandSender.takePacket();
		int target = position;
		Map<String, String> params = new HashMap<>();
		params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(108));
		// The position goes out as a decimal string, so 3 becomes "3"; sendMap gets true here, as
		// in FriendItemClickListener2.
		params.put(AttrTable.getInstance().getName(81), "" + target);
		sender.sendMap(params, true);
	}
}
