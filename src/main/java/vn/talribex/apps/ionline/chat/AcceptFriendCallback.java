/*
 * Popup action that, when the dialog's action fires, takes a packet from CommandSender and sends a
 * query carrying the stored card's title; the dialog argument is not read.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;

final class AcceptFriendCallback implements PopupCallback {
	final FriendListItemClickListener owner;
	private final CardDetails details;

	AcceptFriendCallback(FriendListItemClickListener owner, CardDetails details) {
		this.owner = owner;
		this.details = details;
	}

	@Override
	public final void onAction(BaseDialog dialog) {
		CommandSender.takePacket().sendQuery(details.title);				
	}
}
