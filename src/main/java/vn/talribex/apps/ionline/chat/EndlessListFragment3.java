/*
 * Handles one mail box through onCommand by type: a page of mails (41) fills the list, a read
 * notice (42) marks one mail, and a delete notice (43) removes one. After each change countUnread
 * reports the inbox's unread total to indexListener. The ScrollStateListener hears each loaded
 * page and each scroll state change. Row menu actions open a mail through the same path as a row
 * tap, or ask for confirmation before deleting or reporting it.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.MailAdapter;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.OrderInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;
import vn.talribex.apps.ionline.ui.popup.menu.MenuItem;
import vn.talribex.apps.ionline.widget.EndlessListview;
import vn.talribex.apps.ionline.widget.EndlessScrollListener;

/**
 * Mails of one box, the request id: -1 inbox, 0 outbox. Pages arrive as type 41 and more are asked
 * for on scroll (ext 41); type 42 marks a mail read once it was opened, type 43 drops a deleted
 * one. Mails are keyed by their id, OrderInfo.level.
 */
public final class EndlessListFragment3 extends BaseFragment implements MenuActionListener, EndlessScrollListener {
	/**
	 * Mails in the order the server sent them; its size is the offset for the next page.
	 */
	ArrayList<OrderInfo> items = new ArrayList<OrderInfo>();
	private Map<String, Bitmap> bitmapCache;
	private ScrollStateListener listener;
	private EndlessListview listView;
	private TextView emptyLabel;
	private MailAdapter adapter;

	/**
	 * Builds a menu entry whose title is the localized string resource.
	 */
	static MenuItem createMenuItem(EndlessListFragment3 owner, int id, int titleRes) {
		return new MenuItem(id, owner.getString(titleRes));
	}

	@Override
	public int getLayoutId() {
		return R.layout.endless_list;
	}

	@Override
	public void initViews(View view) {
		listView = (EndlessListview) view.findViewById(R.id.list_view_id);
		emptyLabel = (TextView) view.findViewById(R.id.empty_label_id);
		adapter = new MailAdapter(getActivity(), items);
		adapter.setListener(new ItemActionListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FriendItemClickListener2(this));
		listView.setOnLoadMoreListener(this);
	}

	public void setBitmapCache(Map<String, Bitmap> bitmapCache) {
		this.bitmapCache = bitmapCache;
	}

	public void setListener(ScrollStateListener listener) {
		this.listener = listener;
	}

	public void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * True for the inbox, whose mails can be answered and reported.
	 */
	public boolean canLoadMore() {
		return getRequestId() == -1;
	}

	private OrderInfo findMail(Command command) {
		// A missing or non-numeric id parameter becomes 0, and the search then matches a mail
		// whose level is 0.
		int id = ParseUtils.parseInt(localize(command.getParams(), 81), 0);
		for (OrderInfo item : items) {
			if (item.level == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Tells the index listener how many inbox mails are unread.
	 */
	private void countUnread() {
		// Only the inbox reports; the outbox never calls the index listener.
		if (indexListener != null && canLoadMore()) {
			int unread = 0;
			for (OrderInfo item : items) {
				// enabled false marks a mail not yet read; case 42 sets it to true.
				if (!item.enabled) {
					unread++;
				}
			}
			indexListener.onIndexSelected(unread);
		}
	}

	@Override
	public void onCommand(TypedValue value) {
		Command command = (Command) value.data;
		switch (value.type) {
			case 41:
				this.showProgress = false;
				Map<String, String> params = command.getParams();
				int offset = ParseUtils.parseInt(localize(params, 94), 0);
				int count = ParseUtils.parseInt(localize(params, 95), 0);
				int total = ParseUtils.parseInt(localize(params, 82), 0);
				// Same rule as the news list: more pages are asked for only while offset + count
				// is below total.
				listView.setLoadMoreEnabled(offset + count < total);
				if (offset == 0) {
					items.clear();
				}
				Vector<Command> children = command.getChildren();
				if (children != null) {
					for (Command child : children) {
						OrderInfo item = new OrderInfo();
						// visible is true only for inbox rows.
						item.visible = canLoadMore();
						item.load(child);
						items.add(item);
					}
				}
				emptyLabel.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
				listView.loadMoreComplete();
				// Recounting after the list is rebuilt keeps the reported unread total in step
				// with the new rows.
				countUnread();
				if (listener != null) {
					listener.onListLoaded(this, listView);
				}
				break;
			case 42:
				// A notice for a mail not in the list changes nothing.
				OrderInfo read = findMail(command);
				if (read != null) {
					read.enabled = true;
					adapter.notifyDataSetChanged();
					countUnread();
				}
				break;
			case 43:
				OrderInfo removed = findMail(command);
				if (removed != null) {
					items.remove(removed);
					adapter.notifyDataSetChanged();
					countUnread();
				}
				break;
		}
	}

	@Override
	public void onMenuAction(ListItemHolder menu, int actionId) {
		OrderInfo item = (OrderInfo) menu.getData();
		if (item == null) {
			return;
		}
		// 2 opens the mail as a row tap does, 1 asks before deleting it, 0 asks before reporting it.
		switch (actionId) {
			case 2:
				// Routes through the list's item click listener with a null view and id 0, so
				// opening from the menu behaves as a tap on that row.
				listView.performItemClick(null, items.indexOf(item), 0);
				break;
			case 1:
				// Only the mail's id is passed on; the confirm callback acts on that id, not on
				// the row.
				DialogFactory.showSimpleConfirm(getString(R.string.qst_remove_email), new RemoveByPositionCallback(this, item.level), popupHost);
				break;
			case 0:
				DialogFactory.showSimpleConfirm(getString(R.string.email_report), new ReportCallback(this, item.level), popupHost);
				break;
		}
	}

	@Override
	public void onLoadMore() {
		// Asks the server for the next page of this box, starting after the rows already held.
		CommandSender.takePacket().sendIndexed(getRequestId(), items.size(), getPageSize());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll states are only forwarded; this page does not use them.
		if (listener != null) {
			listener.onScrollStateChanged(view, scrollState);
		}
	}
}
