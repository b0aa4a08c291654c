package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;
import vn.talribex.apps.ionline.model.CardDetails;

/**
 * On confirm, removes the ranked player from the friends through sendSearch, as
 * RemoveFriendCallback does for the friend list.
 */
final class SubscribeCallback implements PopupCallback {
	final EndlessListFragment2 owner;
	private final CardDetails item;

	SubscribeCallback(EndlessListFragment2 owner, CardDetails item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender.takePacket().sendSearch(item.title);
	}
}
