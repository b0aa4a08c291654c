/*
 * Lists chat conversations, one ChatMessage per entry, in a ListView backed by a FriendListAdapter
 * built over the entries list itself. Row clicks go through ChatLogItemClickListener and row menus
 * through ChatLogMenuListener, whose choice comes back to onMenuAction; both report to the
 * ChatLogListener. updateEntry merges incoming messages into the list, and each change ends with
 * notifyDataSetChanged so the adapter redraws from the shared list.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;
import vn.talribex.apps.ionline.adapter.FriendListAdapter;
import vn.talribex.apps.ionline.chat.ChatMessage;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.handler.card.TypedValue;

public final class ChatLogFragment extends BaseFragment implements MenuActionListener {
    /**
     * Passed to the adapter in initViews, so it must be set beforehand; a later setBitmapCache
     * does not reach an adapter already built.
     */
    private Map<String, Bitmap> bitmapCache = null;
    private FriendListAdapter adapter;
    /**
     * Package-visible so that ChatLogItemClickListener can index it by row position; the adapter
     * reads the same list.
     */
    ArrayList<ChatMessage> entries = new ArrayList<ChatMessage>();
    private ListView listView;
    public ChatLogListener listener;

    @Override
    public final int getLayoutId() {
        return R.layout.list_log_chat;
    }

    public final void clearLog(int tab_id) {
        try {
            // Tab 0 also wipes every stored conversation; other tabs clear only this in-memory
            // list.
            if (tab_id == 0) {
                ChatRepository.getInstance().clearAll();
            }
            this.entries.clear();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            this.listener.onListCleared(this);
        }
        catch (Exception e) {
            return;
        }
    }

    @Override
    public final void onImageUpdated(int resId, String key, String link, Bitmap bmImg) {
        super.onImageUpdated(resId, key, link, bmImg);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.list_view_id);
        this.adapter = new FriendListAdapter(this.getActivity(), this.entries, this.bitmapCache);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ChatLogItemClickListener(this));
        this.adapter.setOnFriendActionListener(new ChatLogMenuListener(this));
    }

    @Override
    public final void onMenuAction(ListItemHolder menu, int act_id) {
        try {
            ChatMessage cm = (ChatMessage) menu.getData();
            if (cm != null) {
                switch (act_id) {
                    case 3: {
                        ChatRepository.getInstance().clearConversation(cm.conversationId);
                        break;
                    }
                    default:
                        break;
                }
                // Both menu actions drop the row. The listener then gets onListCleared when no
                // rows remain, otherwise onEntryChanged with the removed message. Example: closing
                // the only row empties the list and fires onListCleared.
                this.entries.remove((Object) cm);
                this.adapter.notifyDataSetChanged();
                if (this.entries.isEmpty()) {
                    if (this.listener != null) {
                        this.listener.onListCleared(this);
                    }
                } else if (this.listener != null) {
                    this.listener.onEntryChanged(cm);
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    public final void setBitmapCache(Map<String, Bitmap> bitmapCache) {
        this.bitmapCache = bitmapCache;
    }

    public final void updateEntry(ChatMessage cm) {
        // Messages with content are matched by conversationId: a new conversation is inserted at
        // index 0 so it shows first, and a known one is merged into its entry.
        if (cm.hasMessage()) {
            ChatMessage m;
            Iterator<ChatMessage> itr = this.entries.iterator();
            while (true) {
                if (itr.hasNext()) {
                    ChatMessage itr_m = itr.next();
                    if (itr_m.conversationId.equals(cm.conversationId)) {
                        m = itr_m;
                    } else continue;
                } else {
                    m = null;
                }
                break;
            }
            if (m == null) {
                this.entries.add(0, cm);
            } else {
                m.merge(cm);
            }
        } else {
            // Without content only the unread count is copied, to the entry whose conversationId
            // equals cm.targetId; unknown targets are ignored and nothing is inserted.
            ChatMessage m;
            Iterator<ChatMessage> itr = this.entries.iterator();
            while (true) {
                if (itr.hasNext()) {
                    ChatMessage itr_m = itr.next();
                    if (cm.targetId.equals(itr_m.conversationId)) {
                        m = itr_m;
                    } else continue;
                } else {
                    m = null;
                }
                break;
            }
            if (m != null) {
                m.unreadCount = cm.unreadCount;
            }
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCommand(TypedValue typedValue) {
    }

    @Override
    public final void onShown() {
        super.onShown();
        // Detaching and reattaching the adapter makes the ListView rebuild every row, not only the
        // rows it treats as changed.
        this.listView.setAdapter(null);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void refresh() {
        super.refresh();
        this.notifyDataChanged();
    }

    public final ArrayList<ChatMessage> getEntries() {
        // Returns the live list, so changes made by callers show up after notifyDataChanged.
        return this.entries;
    }

    public final void notifyDataChanged() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void setListener(ChatLogListener listener) {
        this.listener = listener;
    }
}
