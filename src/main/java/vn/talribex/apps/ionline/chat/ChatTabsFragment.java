package vn.talribex.apps.ionline.chat;

import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.dialog.TabbedDialogFragment;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * The friends and the conversations over a game table, as a dialog: the in-game counterpart of
 * ChatTabsActivity. Friend-list commands (38, 51, 52) go to the friends page; a chat line (31) is
 * kept in ChatRepository and shown in the conversations page.
 */
public final class ChatTabsFragment extends TabbedDialogFragment {
	private BaseScreen screen;
	private boolean autoSelect;
	private TabSelectListener listener;
	private FriendListFragment friends;
	private ChatLogFragment conversations;

	public void setScreen(BaseScreen screen) {
		this.screen = screen;
	}

	/**
	 * True lets the listener follow the tab the user moves to.
	 */
	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}

	public void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindViews(View parent) {
		friends = new FriendListFragment();
		friends.setTitle(getString(R.string.friend_list));
		friends.setRequestId(0);
		friends.setThumbnails(AppState.bitmapCache);
		friends.setDialogCallback(popupHost);
		pager.addTab(friends);
		pages.put(0, friends);
		conversations = new ChatLogFragment();
		conversations.setTitle(getString(R.string.all_log));
		conversations.setRequestId(1);
		conversations.setBitmapCache(AppState.bitmapCache);
		pager.addTab(conversations);
		pages.put(1, conversations);
		for (ChatMessage line : ChatRepository.getInstance().getConversations()) {
			addConversation(line);
		}
	}

	private void addConversation(ChatMessage line) {
		ChatMessage entry = new ChatMessage();
		entry.copyFrom(line);
		conversations.updateEntry(entry);
	}

	/**
	 * Takes the command once the dialog's view exists; null only opens the dialog.
	 */
	public void postMessage(TypedValue value) {
		if (value != null) {
			dispatchCommand(value);
		}
	}

	@Override
	protected void onCommand(TypedValue value) {
		if (value.type == 31) {
			Map<String, String> params = ((Command) value.data).getParams();
			if (ParseUtils.parseInt(localize(params, 1), -1) == 0) {
				ChatMessage line = new ChatMessage();
				line.init(ParseUtils.parseInt(localize(params, 84), -1), localize(params, 67), localize(params, 87),
						localize(params, 68), localize(params, 92), null);
				ChatRepository.getInstance().add(line);
				addConversation(line);
			}
		} else {
			friends.dispatchCommand(value);
		}
	}

	public void refreshCurrent() {
		for (int i = 0; i < pages.size(); i++) {
			pages.valueAt(i).refresh();
		}
	}

	@Override
	public void onTabSelected(int position) {
		super.onTabSelected(position);
		if (autoSelect && listener != null) {
			listener.onTabSelected(position);
		}
	}
}
