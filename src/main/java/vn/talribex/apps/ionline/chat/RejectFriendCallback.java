package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * On confirm, sends the request's title through sendSearch, as RemoveFriendCallback also does.
 */
final class RejectFriendCallback implements PopupCallback {
	final FriendRequestFragment owner;
	private final CardDetails details;

	RejectFriendCallback(FriendRequestFragment owner, CardDetails details) {
		super();
		this.owner = owner;
		this.details = details;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		CommandSender.takePacket().sendSearch(details.title);
	}
}
