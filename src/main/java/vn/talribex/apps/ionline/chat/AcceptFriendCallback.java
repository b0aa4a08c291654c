package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

/**
 * On confirm, sends the request's title through sendQuery; the owner is held but not used here.
 */
final class AcceptFriendCallback implements PopupCallback {
	final FriendRequestFragment owner;
	private final CardDetails details;

	AcceptFriendCallback(FriendRequestFragment owner, CardDetails details) {
		this.owner = owner;
		this.details = details;
	}

	@Override
	public final void onConfirm(BaseDialog dialog) {
		CommandSender.takePacket().sendQuery(details.title);				
	}
}
