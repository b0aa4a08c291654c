/*
 * Opens the conversation behind a clicked chat-log row by reporting its ChatMessage to the
 * fragment's listener.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;

import vn.talribex.apps.ionline.chat.ChatMessage;

final class ChatLogItemClickListener
implements AdapterView.OnItemClickListener {
    final ChatLogFragment owner;

    ChatLogItemClickListener(ChatLogFragment chatLogFragment) {
        this.owner = chatLogFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes entries directly because the adapter is built over that same list.
        ChatMessage cMessage = this.owner.entries.get(position);
        if (this.owner.listener != null) {
            this.owner.listener.onEntryClicked(cMessage);
        }
    }
}
