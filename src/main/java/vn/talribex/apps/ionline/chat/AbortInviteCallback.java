/*
 * Popup callback that, when the confirm dialog's action fires, sends a search command carrying the
 * stored friend's title through the shared CommandSender packet; the dialog argument is not used.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.BaseDialog;
import vn.talribex.apps.ionline.dialog.PopupCallback;
import vn.talribex.apps.ionline.model.CardDetails;

final class AbortInviteCallback implements PopupCallback {
    final FriendListItemClickListener owner;
    private final CardDetails friend;

    AbortInviteCallback(FriendListItemClickListener owner, CardDetails friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public final void onAction(BaseDialog dialog) {
        CommandSender.takePacket().sendSearch(friend.title);
    }
}
