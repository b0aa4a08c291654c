/*
 * Runs a tabbed chat screen: a ViewPager holding a friend-list tab, an optional chat-log tab, an
 * optional single conversation tab and a trailing add-friend tab. Server commands arrive through
 * the onCommand and updateCounter callbacks, which update ChatRepository and hand data to the tab
 * stored in tabsById under the matching request id. addConversation and openChatTab create the log
 * and conversation tabs on demand, each inserted just before the last tab. removeTab closes them
 * and keeps tabsById, the adapter, the indicator and currentTab in step. Help anchors are cleared
 * and rebuilt for the visible rows whenever the page changes or scrolling stops.
 */
package vn.talribex.apps.ionline.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import taltenor.ivg.com.AchieveActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;
import vn.talribex.apps.ionline.adapter.FriendViewHolder;
import vn.talribex.apps.ionline.adapter.FriendViewHolder2;
import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.ConnectionManager;
import vn.talribex.apps.ionline.chat.AddFriendFragment;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.chat.ChatFragment;
import vn.talribex.apps.ionline.chat.ChatFragmentListener;
import vn.talribex.apps.ionline.chat.ChatLogFragment;
import vn.talribex.apps.ionline.chat.ChatLogListener;
import vn.talribex.apps.ionline.chat.FriendListFragment;
import vn.talribex.apps.ionline.chat.FriendView;
import vn.talribex.apps.ionline.chat.ChatMessage;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.DateParser;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

public class ChatTabsActivity extends GameBaseActivity implements OnPageChangeListener, FriendView, ChatFragmentListener, ChatLogListener {
    private ViewPager pager;
    TabAdapter pagerAdapter;
    MyTabPageIndicator tabIndicator;
    /**
     * Maps request id to live tab: 0 friend list, 1 chat log, 2 the single open conversation. The
     * add-friend tab (id 3) is never stored here, so lookups, image fan-out and command dispatch
     * skip it.
     */
    SparseArray<BaseFragment> tabsById = new SparseArray();
    /**
     * Tab the user is on. It is null after that tab has been removed, and readers then treat the
     * request id as 0.
     */
    BaseFragment currentTab = null;
    /**
     * Usernames whose friend request succeeded in onCommand29 and that are waiting for
     * onCommand56. Only names in this list get added to the friend list.
     */
    private final ArrayList<String> pendingUsers = new ArrayList();

    @Override // vn.talribex.apps.ionline.base.GameBaseActivity
    protected final int getLayoutId() {
        return ivegas.taltenor2015.vegasok1.bai1202.R.layout.global;
    }

    @Override // vn.talribex.apps.ionline.base.GameBaseActivity
    protected final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.pagerAdapter = new TabAdapter(getSupportFragmentManager());
        this.pager = (ViewPager) findViewById(ivegas.taltenor2015.vegasok1.bai1202.R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.tabIndicator = (MyTabPageIndicator) findViewById(ivegas.taltenor2015.vegasok1.bai1202.R.id.indicator);
        this.tabIndicator.setViewPager(this.pager);
        this.tabIndicator.setOnPageChangeListener(this);
        // The friend list is built first so that it sits at adapter position 0 and is the starting
        // currentTab.
        BaseFragment fragment = new FriendListFragment();
        fragment.setPresenter(this);
        fragment.setTitle(getString(ivegas.taltenor2015.vegasok1.bai1202.R.string.friend_list));
        fragment.setExtra(String.valueOf(0));
        fragment.setRequestId(0);
        this.pagerAdapter.addTab(fragment);
        this.tabsById.put(0, fragment);
        this.currentTab = fragment;
        ((FriendListFragment) fragment).setThumbnails(this.bitmapCache);
        ((FriendListFragment) fragment).setLoading(!isReady());
        ((FriendListFragment) fragment).setDialogCallback(this);
        ((FriendListFragment) fragment).setSelectionListener(this);
        // The add-friend tab is added last. Later tabs are inserted at getCount() - 1, which keeps
        // it at the end.
        BaseFragment fragment2 = new AddFriendFragment();
        fragment2.setTitle(getString(ivegas.taltenor2015.vegasok1.bai1202.R.string.add_friend));
        fragment2.setRequestId(3);
        this.pagerAdapter.addTab(fragment2);
        this.tabIndicator.notifyDataSetChanged();
        // Replays stored conversations with setCurrent false. The first replay creates the log tab
        // at position 1, and each replay rebuilds or reuses the conversation tab.
        List<ChatMessage> conversations = ChatRepository.getInstance().getConversations();
        if (!conversations.isEmpty()) {
            Iterator<ChatMessage> it = conversations.iterator();
            while (it.hasNext()) {
                ChatMessage item = it.next();
                if (item != null) {
                    addConversation(item.from, item.note, item, false);
                }
            }
            // If any conversation created the log tab, the screen opens on it and shows the
            // repository's total unread count as its badge.
            if (this.tabsById.get(1) != null) {
                this.tabIndicator.setCurrentItem(1);
                this.tabIndicator.setBadge(1, String.valueOf(ChatRepository.getInstance().getUnreadCount()));
            }
        }
        CommandSender.getInstance().sendLimit(1000);
        ResourceCache.getInstance().loadImage(AppState.appVersion);
        findViewById(ivegas.taltenor2015.vegasok1.bai1202.R.id.v_right_setting).setVisibility(View.VISIBLE);
        findViewById(ivegas.taltenor2015.vegasok1.bai1202.R.id.v_right_setting).setOnClickListener(new SettingsClickListener(this));
        // Posted so that hiding anchors runs after the indicator has been laid out.
        this.tabIndicator.post(new RefreshRunnable(this));
    }

    /**
     * Passes a non-null thumbnail to every tab in tabsById so that rows showing that image can
     * refresh. A null thumbnail only reaches the base class.
     */
    @Override // vn.talribex.apps.ionline.base.GameBaseActivity
    protected final void onImageLoaded(int bitmapId, String bitmapHash, String bitmapUrl, Bitmap thumb) {
        super.onImageLoaded(bitmapId, bitmapHash, bitmapUrl, thumb);
        if (thumb != null) {
            for (int i = 0; i < this.tabsById.size(); i++) {
                this.tabsById.get(this.tabsById.keyAt(i)).onImageUpdated(bitmapId, bitmapHash, bitmapUrl, thumb);
            }
        }
    }

    /**
     * Keeps at most one conversation tab under id 2. If none exists, or its title names a
     * different peer, the old one is removed and a new one is inserted before the add-friend tab.
     * With setCurrent true, the index count - 2 is selected. For example, with tabs friends, log,
     * chat and add-friend, count is 4 and index 2, the new chat, is shown. With setCurrent false,
     * a newly built tab switches the view to tab 0 and a reused tab leaves the selection alone.
     */
    private ChatFragment openChatTab(ChatMessage item, boolean setCurrent) {
        ChatFragment fragment = (ChatFragment) this.tabsById.get(2);
        if (fragment == null || !fragment.getTitle().equals(item.isOutgoing() ? item.from : item.to)) {
            if (fragment != null) {
                removeTab(fragment, 2, -1);
            }
            fragment = new ChatFragment();
            fragment.setBitmapCache(this.bitmapCache);
            fragment.setTitle(item.type == 0 ? item.from : item.to);
            fragment.setChatItem(item);
            // Inserted before the add-friend tab. The request id is set afterwards but before
            // tabsById and the indicator refresh.
            this.pagerAdapter.addTab(fragment, this.pagerAdapter.getCount() - 1);
            fragment.setRequestId(2);
            this.tabIndicator.notifyDataSetChanged();
            this.tabsById.put(2, fragment);
            if (setCurrent) {
                int count = this.pagerAdapter.getCount();
                if (count > 2) {
                    this.tabIndicator.setCurrentItem(count - 2);
                }
            } else {
                this.tabIndicator.setCurrentItem(0);
            }
        } else {
            // The matching tab is reused and only gets the current bitmap cache again.
            fragment.setBitmapCache(this.bitmapCache);
            if (setCurrent) {
                int count2 = this.pagerAdapter.getCount();
                if (count2 > 2) {
                    this.tabIndicator.setCurrentItem(count2 - 2);
                }
            }
        }
        return fragment;
    }

    /**
     * Creates the chat-log tab on first use, then works out the message for username. It uses the
     * given item, else the repository's stored message, else a new one initialised with username
     * and the repository's user name. It sets the note on that message and gives the log a copy,
     * so later edits to the message do not change the log row. It then opens the conversation tab
     * through openChatTab.
     */
    private ChatLogFragment addConversation(String username, String note, ChatMessage item, boolean setCurrent) {
        ChatMessage message;
        ChatLogFragment fragment = (ChatLogFragment) this.tabsById.get(1);
        if (fragment == null) {
            fragment = new ChatLogFragment();
            fragment.setPresenter(this);
            fragment.setBitmapCache(this.bitmapCache);
            fragment.setListener(this);
            fragment.setTitle(getString(ivegas.taltenor2015.vegasok1.bai1202.R.string.all_log));
            // Inserted before the add-friend tab. When only friends and add-friend exist, count is
            // 2, so the log lands at position 1.
            this.pagerAdapter.addTab(fragment, this.pagerAdapter.getCount() - 1);
            fragment.setRequestId(1);
            this.tabsById.put(1, fragment);
            this.tabIndicator.notifyDataSetChanged();
        }
        if (item == null) {
            item = ChatRepository.getInstance().findMessage(username);
            if (item == null) {
                message = new ChatMessage();
                message.init(0, null, username, ChatRepository.getInstance().getUserName(), null, note);
            } else {
                message = item;
            }
        } else {
            message = item;
        }
        message.note = note;
        ChatMessage entry = new ChatMessage();
        entry.copyFrom(message);
        fragment.updateEntry(entry);
        openChatTab(message, setCurrent);
        return fragment;
    }

    /**
     * Pass -1 as selectedPos to leave the indicator's selection unchanged. Otherwise that position
     * is selected after removal.
     */
    private void removeTab(BaseFragment fragment, int id, int selectedPos) {
        this.tabsById.remove(id);
        this.pagerAdapter.removeTab(fragment);
        this.tabIndicator.notifyDataSetChanged();
        // Clears currentTab so that no code keeps acting on a fragment that is no longer in the
        // pager.
        if (this.currentTab == fragment) {
            this.currentTab = null;
        }
        if (selectedPos != -1) {
            this.tabIndicator.setCurrentItem(selectedPos);
        }
    }

    /**
     * Builds the overflow menu from the current tab's request id, with 0 used when no tab is
     * current. The add-friend tab (3) gets no menu. Every other tab offers add-friend (id 2) and
     * clear-history (id 0), and the log and chat tabs also offer close-all (id 1).
     * MenuItemListener handles the choice.
     */
    void showChatMenu(View view) {
        int type;
        if (this.currentTab != null) {
            type = this.currentTab.getRequestId();
        } else {
            type = 0;
        }
        if (type != 3) {
            ListItemHolder popupMenu = new ListItemHolder(view.getContext(), 1);
            popupMenu.addItem(new MenuItem(2, getString(ivegas.taltenor2015.vegasok1.bai1202.R.string.add_friend)));
            popupMenu.addItem(new MenuItem(0, getString(ivegas.taltenor2015.vegasok1.bai1202.R.string.clear_history_chat)));
            if (type == 1 || type == 2) {
                popupMenu.addItem(new MenuItem(1, getString(ivegas.taltenor2015.vegasok1.bai1202.R.string.close_all_chat_tab)));
            }
            popupMenu.setListener(new MenuItemListener(this));
            popupMenu.show(view);
        }
    }

    @Override
    public final void onLoadMore() {
    }

    /**
     * On every page change the anchors are cleared and rebuilt for the new tab. Opening the
     * conversation tab (id 2) marks its peer read by title, refreshes the log and its total badge,
     * and blanks the conversation badge.
     */
    @Override
    public final void onPageSelected(int position) {
        clearAnchors();
        BaseFragment fragment = (BaseFragment) this.pagerAdapter.getItem(position);
        this.currentTab = fragment;
        if (this.currentTab.getRequestId() == 2) {
            ChatRepository.getInstance().markRead(fragment.getTitle());
            ChatLogFragment fragment2 = (ChatLogFragment) this.tabsById.get(1);
            if (fragment2 != null) {
                fragment2.notifyDataChanged();
                this.tabIndicator.setBadge(1, String.valueOf(ChatRepository.getInstance().getUnreadCount()));
            }
            this.tabIndicator.setBadge(2, "");
        }
        hideAnchors();
        // A null list view makes updateListItems look the list up in the tab's root view.
        updateListItems(fragment, null);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Hides anchors while the user drags. When scrolling stops, it rebuilds them for the rows now
     * visible in the scrolled list.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            hideAnchors();
        } else if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            updateListItems(this.currentTab, (ListView) view);
        }
    }

    /* Shows the help tips for the visible rows of the friend list or the chat log. */
    void updateListItems(BaseFragment tab, ListView listView) {
        // Tabs with no root view yet are skipped. Any exception while casting holders or reading
        // tags is swallowed, so a row without the expected holder only stops the tips.
        if (tab.getRootView() != null) {
            try {
                if (tab.getRequestId() == 0 || tab.getRequestId() == 1) {
                    if (listView == null) {
                        listView = (ListView) tab.getRootView().findViewById(ivegas.taltenor2015.vegasok1.bai1202.R.id.list_view_id);
                    }
                    int childCount = listView.getChildCount();
                    if (childCount != 0) {
                        int i;
                        // Friend rows: a typed entry gets playing and join tips, amount 0 gets the
                        // wait-confirm tip, and amount 2 gets no tip. Any other amount gets an
                        // online or offline tip, chosen by isActive, plus the settings tip.
                        if (tab.getRequestId() == 0) {
                            for (int i2 = 0; i2 < childCount; i2++) {
                                FriendViewHolder friendViewHolder = (FriendViewHolder) listView.getChildAt(i2).getTag();
                                View view = friendViewHolder.areaControl;
                                CardDetails cardDetails = (CardDetails) view.getTag();
                                if (cardDetails.hasType()) {
                                    addAnchorWithView("chat_frienditem_playing", true, friendViewHolder.playingStateView, ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_frienditem_playing);
                                    addAnchorWithView("chat_frienditem_join", true, view, ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_frienditem_join);
                                } else if (cardDetails.amount == 0) {
                                    addAnchorWithView("chat_frienditem_waitconfirm", true, friendViewHolder.requireStateView, ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_frienditem_waitconfirm);
                                } else if (cardDetails.amount != 2) {
                                    String str = "chat_frienditem_offline";
                                    if (cardDetails.isActive()) {
                                        str = "chat_frienditem_online";
                                    }
                                    if (cardDetails.isActive()) {
                                        i = ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_frienditem_online;
                                    } else {
                                        i = ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_frienditem_offline;
                                    }
                                    addAnchorWithView(str, true, friendViewHolder.onlineIconView, i);
                                    addAnchorWithView("chat_frienditem_setting", true, view, ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_frienditem_setting);
                                }
                            }
                        } else {
                            // Chat-log rows: only the first visible row gets the settings tip.
                            FriendViewHolder2 friendViewHolder2 = (FriendViewHolder2) listView.getChildAt(0).getTag();
                            if (friendViewHolder2 != null) {
                                addAnchorWithView("chat_chathistoryitem_setting", false, friendViewHolder2.controlArea, ivegas.taltenor2015.vegasok1.bai1202.R.string.chat_chathistoryitem_setting);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onFragmentCreated(BaseFragment result) {
    }

    /**
     * The list is handled only when no tab is current or it belongs to the current tab. The update
     * is posted to the list view so that its rows exist before their holders are read.
     */
    @Override
    public final void onListLoaded(BaseFragment fragment, ListView listView) {
        if (this.currentTab == null || this.currentTab.getRequestId() == fragment.getRequestId()) {
            listView.post(new ListScrollRunnable(this, fragment, listView));
        }
    }

    /**
     * For each chat-log entry, finds the first friend whose title equals the entry's sender and
     * copies that friend's note. Entries with no match keep their note. The cost is entries times
     * friends.
     */
    @Override
    public final void setFriends(ArrayList<CardDetails> items) {
        ChatLogFragment fragment = (ChatLogFragment) this.tabsById.get(1);
        if (fragment != null) {
            Iterator<ChatMessage> it = fragment.getEntries().iterator();
            while (it.hasNext()) {
                ChatMessage item = it.next();
                String username = item.from;
                Iterator<CardDetails> iterator = items.iterator();
                CardDetails detail;
                while (true) {
                    if (!iterator.hasNext()) {
                        detail = null;
                        break;
                    }
                    detail = iterator.next();
                    if (detail.title.equals(username)) {
                        break;
                    }
                }
                if (detail != null) {
                    item.note = detail.note;
                }
            }
        }
    }

    /**
     * Resets the session, then passes the command to the friend list wrapped with code 38. Without
     * a friend-list tab the command only resets the session.
     */
    @Override
    public final void onCommand38(Command command) {
        ConnectionManager.getInstance().resetSession();
        BaseFragment fragment = this.tabsById.get(0);
        if (fragment != null) {
            fragment.dispatchCommand(new TypedValue(38, command));
        }
    }

    /**
     * The base class handles the command first, then the friend list gets it wrapped with code 51.
     */
    @Override
    public final void onCommand51(Command command) {
        super.onCommand51(command);
        BaseFragment fragment = this.tabsById.get(0);
        if (fragment != null) {
            fragment.dispatchCommand(new TypedValue(51, command));
        }
    }

    /**
     * The base class handles the command first, then the friend list gets it wrapped with code 52.
     */
    @Override
    public final void onCommand52(Command command) {
        super.onCommand52(command);
        BaseFragment fragment = this.tabsById.get(0);
        if (fragment != null) {
            fragment.dispatchCommand(new TypedValue(52, command));
        }
    }

    /**
     * Completes a pending friend add. The friend is added only if param 35 names a user recorded
     * by onCommand29, so this relies on 29 arriving first. The new entry is marked with amount 2,
     * filled from the params, and the name is dropped from pendingUsers so that a repeat is
     * ignored.
     */
    @Override
    public final void onCommand56(Command command) {
        ConnectionManager.getInstance().resetSession();
        FriendListFragment fragment = (FriendListFragment) this.tabsById.get(0);
        if (fragment != null) {
            Map<String, String> params = command.getParams();
            String username = getParam(params, 35);
            if (this.pendingUsers.contains(username)) {
                CardDetails detail = new CardDetails();
                detail.amount = 2;
                detail.parseFields(params);
                fragment.addFriend(detail);
                this.pendingUsers.remove(username);
            }
        }
    }

    /**
     * A status of 0 in param 1 records the user from param 71 as pending and sends that name to
     * the server. The message in param 2 is shown as a toast in every case.
     */
    @Override
    public final void onCommand29(Command command) {
        ConnectionManager.getInstance().resetSession();
        Map<String, String> params = command.getParams();
        if (ParseUtils.parseStatus(getParam(params, 1)) == 0) {
            String username = getParam(params, 71);
            this.pendingUsers.add(username);
            CommandSender.getInstance().sendItemName(username);
        }
        showToast(getParam(params, 2));
    }

    /**
     * Handles an incoming or outgoing chat message when param 1 has status 0; otherwise it shows
     * param 2. The message is built from params 87, 68, 67, 92 and 84, with -1 when 84 does not
     * parse. The peer is the sender for an outgoing message and the recipient otherwise. The
     * conversation tab is brought to front only when no conversation tab existed before this call.
     */
    @Override
    public final void updateCounter(Command command) {
        Map<String, String> params = command.getParams();
        if (ParseUtils.parseStatus(getParam(params, 1)) == 0) {
            ChatMessage item = new ChatMessage();
            item.from = getParam(params, 87);
            item.to = getParam(params, 68);
            item.content = getParam(params, 67);
            item.time = getParam(params, 92);
            item.type = ParseUtils.parseInt(getParam(params, 84), -1);
            boolean revert = item.isOutgoing();
            String otherUser = revert ? item.from : item.to;
            ChatFragment fragment = (ChatFragment) this.tabsById.get(2);
            FriendListFragment friendFragment = (FriendListFragment) this.tabsById.get(0);
            CardDetails detail = null;
            if (friendFragment != null) {
                detail = friendFragment.findFriendByName(otherUser);
            }
            // For an outgoing message the note is the friend's note, or null when the peer is not
            // in the friend list. Otherwise AppState.appVersion is passed as the note.
            ChatLogFragment fragment2 = addConversation(otherUser, revert ? detail == null ? null : detail.note : AppState.appVersion, item, fragment == null);
            ChatFragment fragment3 = (ChatFragment) this.tabsById.get(2);
            boolean isSelected = false;
            // Checks whether the conversation tab now open, possibly just rebuilt by
            // addConversation, belongs to this peer.
            if (fragment3 != null && otherUser.equals(fragment3.getChatItem().getPeer())) {
                isSelected = true;
            }
            if (isSelected) {
                // The message arrived while another tab is on screen, so the peer's unread count
                // goes up and is shown on the conversation tab's badge.
                if (this.currentTab != null && this.currentTab.getRequestId() != 2) {
                    ChatRepository.getInstance().addUnread(otherUser);
                    this.tabIndicator.setBadge(2, String.valueOf(ChatRepository.getInstance().getUnread(otherUser)));
                }
                int count = fragment3.getCount();
                if (count == 0) {
                    fragment3.addMessage(item);
                } else {
                    ChatMessage lastItem = fragment3.getItemAt(count - 1);
                    // Times carry minute precision. If either time fails to parse, distance stays
                    // 0, so two messages with the same sender and recipient are merged regardless
                    // of time.
                    Date current = DateParser.parseDate(item.time, "HH:mm dd/MM/yyyy");
                    Date last = DateParser.parseDate(lastItem.time, "HH:mm dd/MM/yyyy");
                    long distance = 0;
                    if (!(current == null || last == null)) {
                        distance = current.getTime() - last.getTime();
                    }
                    // Consecutive messages between the same users within the time window are merged into one entry
                    if (lastItem.from.equals(item.from) && lastItem.to.equals(item.to) && distance <= 100000) {
                        // The message contents are Base64. Both are decoded, joined with a newline
                        // and re-encoded. For example, messages at 10:00 and 10:01 between the
                        // same pair are 60000 ms apart, within 100000, and become one bubble
                        // taking the later time.
                        lastItem.content = Base64Codec.encode(new StringBuilder(String.valueOf(new String(Base64Codec.decode(lastItem.content)))).append("\n").append(new String(Base64Codec.decode(item.content))).toString().getBytes());
                        lastItem.time = item.time;
                        ChatRepository.getInstance().keep(item);
                        fragment3.refreshList();
                    } else {
                        fragment3.addMessage(item);
                    }
                }
            } else {
                // When this peer has no open conversation, the message goes only to the repository
                // and that peer's thread.
                ChatRepository.getInstance().storeMessage(item);
                ChatRepository.getInstance().getThread(otherUser).add(item);
            }
            if (fragment2 != null) {
                fragment2.notifyDataChanged();
                this.tabIndicator.setBadge(1, String.valueOf(ChatRepository.getInstance().getUnreadCount()));
            }
        } else {
            showToast(getParam(params, 2));
        }
    }

    /**
     * After the base class runs, the typing label on the open conversation is shown when param 84
     * parses to 0 and hidden otherwise. Only events from that conversation's peer (param 87)
     * count.
     */
    @Override
    public final void onCommand55(Command command) {
        super.onCommand55(command);
        ChatFragment fragment = (ChatFragment) this.tabsById.get(2);
        if (fragment != null) {
            Map<String, String> params = command.getParams();
            String username = getParam(params, 87);
            if (fragment.getChatItem().getPeer().equals(username)) {
                fragment.setTypingLabelVisible(ParseUtils.parseInt(getParam(params, 84), -1) == 0);
            }
        }
    }

    /**
     * Opens or reuses the conversation for the clicked log entry and brings it to front.
     */
    @Override
    public final void onEntryClicked(ChatMessage item) {
        String note = item.note;
        openChatTab(item, true);
    }

    /**
     * Closes the conversation tab when its title names the peer of the changed entry. The peer is
     * the sender for type 0 and the recipient otherwise. The current selection is left alone.
     */
    @Override
    public final void onEntryChanged(ChatMessage item) {
        String username = item.type == 0 ? item.from : item.to;
        BaseFragment chatTabFragment = this.tabsById.get(2);
        if (chatTabFragment != null && username.equals(chatTabFragment.getTitle())) {
            removeTab(chatTabFragment, 2, -1);
        }
    }

    /**
     * The conversation tab is removed first because it depends on the log. The log is then removed
     * and the friend list at position 0 is selected.
     */
    @Override
    public final void onListCleared(ChatLogFragment fragment) {
        BaseFragment chatTabFragment = this.tabsById.get(2);
        if (chatTabFragment != null) {
            removeTab(chatTabFragment, 2, -1);
        }
        removeTab(fragment, 1, 0);
    }

    /**
     * Opens the achievements screen for the tapped friend, passing the friend's title under the
     * username key.
     */
    @Override
    public final void onProfileClicked(CardDetails item) {
        Intent intent = new Intent(this, AchieveActivity.class);
        intent.putExtra("username_key", item.title);
        startActivity(intent);
    }

    /**
     * Starts or reopens a conversation with the friend and switches to it. A null item lets
     * addConversation reuse a stored message or create one.
     */
    @Override
    public final void addFriend(CardDetails cardDetails) {
        addConversation(cardDetails.title, cardDetails.note, null, true);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
