/*
 * Chat callback that sends the typed text to the server and, when the local seat is occupied,
 * echoes it as a seat tip and in the chat log. The text is Base64-encoded from its default-charset
 * bytes and sent in a two-entry map whose keys and one value come from AttrTable and ExtTable by
 * index.
 */
package vn.talribex.apps.ionline.base;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.format.ChatCallback;
import vn.talribex.apps.ionline.format.ChatMessage2;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.widget.SeatController;

final class PollResultCallback implements ChatCallback {

    final PollStarterListener owner;

    PollResultCallback(PollStarterListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPollResult(String text) {
        // send the encoded text
        CommandSender sender = CommandSender.takePacket();
        String chatMessage = Base64Codec.encode(text.getBytes());
        Map<String, String> params = new HashMap<String, String>();
        params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(25));
        params.put(AttrTable.getInstance().getName(67), chatMessage);
        sender.sendMapNoCheck(params, false);
        // show and update the chat buffer
        SeatController seat = this.owner.owner.tableManager.hasType();
        // The echo needs a seat from hasType whose sit info is not open; otherwise only the send
        // happens.
        if (seat != null && !seat.sitInfo.isOpen()) {
            // show the chat tip
            this.owner.owner.showSeatTipAt(seat, text, true);
            String userName = seat.sitInfo.getName();
            ChatMessage2 chat = new ChatMessage2(userName, text);
            // The message is added to the owner's shared chat list before the log refresh, so the
            // refresh includes it.
            owner.owner.chatMessages.add(chat);
            // update the chat log
            this.owner.owner.chatLog.refresh();
        }
    }
}
