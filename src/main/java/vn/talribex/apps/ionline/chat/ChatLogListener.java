/*
 * Callbacks through which ChatLogFragment reports a cleared list, a removed entry and a clicked
 * entry.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.chat.ChatMessage;

public interface ChatLogListener {
    public void onListCleared(ChatLogFragment fragment);
    public void onEntryChanged(ChatMessage message);
    public void onEntryClicked(ChatMessage message);
}
