package vn.talribex.apps.ionline.chat;

import android.text.TextUtils;

import vn.talribex.apps.ionline.support.Base64Codec;

/**
 * One chat line (from, to, Base64 content, time, type), or a conversation entry of the chat log.
 * Type 0 is a line from the other party: its conversation is named by from, otherwise by to.
 */
public final class ChatMessage {
    public String from;
    public String to;
    public String content;
    public String time;
    public int type;
    public String note;

    // conversation entry, filled by copyFrom
    public String conversationId;
    public String targetId;
    public String userName;
    public String displayName;
    public String avatarKey;
    public byte[] statusBytes;
    public int unreadCount;

    public final void init(int type, String content, String from, String to, String time, String note) {
        this.type = type;
        this.content = content;
        this.from = from;
        this.to = to;
        this.time = time;
        this.note = note;
    }

    public final boolean isOutgoing() {
        return type == 0;
    }

    /**
     * The other party's name.
     */
    public final String getPeer() {
        return isOutgoing() ? from : to;
    }

    public final boolean hasMessage() {
        return !TextUtils.isEmpty(content);
    }

    public final boolean hasDisplayName() {
        return !TextUtils.isEmpty(displayName);
    }

    /**
     * Makes this an entry of the conversation with the line's other party.
     */
    public final void copyFrom(ChatMessage m) {
        init(m.type, m.content, m.from, m.to, m.time, m.note);
        conversationId = targetId = userName = getPeer();
        avatarKey = note;
        statusBytes = hasMessage() ? Base64Codec.decode(content) : new byte[0];
        unreadCount = ChatRepository.getInstance().getUnread(conversationId);
    }

    /**
     * Takes the newer line of the same conversation.
     */
    public final void merge(ChatMessage m) {
        content = m.content;
        time = m.time;
        statusBytes = m.statusBytes;
        unreadCount = m.unreadCount;
        if (m.note != null) {
            note = avatarKey = m.note;
        }
    }
}
