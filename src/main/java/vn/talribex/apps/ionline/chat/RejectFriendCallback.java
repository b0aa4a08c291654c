/*
 * Popup action that, when the dialog's action fires, takes a packet and sends a search carrying
 * the stored card's title. RemoveFriendCallback makes the same call; only the owner type differs.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class RejectFriendCallback implements PopupCallback {
	final FriendListItemClickListener owner;
	private final CardDetails details;

	RejectFriendCallback(FriendListItemClickListener owner, CardDetails details) {
		super();
		this.owner = owner;
		this.details = details;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender.takePacket().sendSearch(details.title);
	}
}
