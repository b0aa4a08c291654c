/*
 * Shows a paged friend list: onCommand turns server list pages and invite replies into the friends
 * list, which FriendAdapter2 renders inside an EndlessListview. initViews wires the adapter, the
 * load-more listener, the item-click listener and the row menu listener, so thumbnails, image mode
 * and the selection listener must be set before it runs. Row menu picks arrive in onMenuAction and
 * either send commands or open confirm dialogs through dialogCallback. Image loads post a delayed
 * message to RefreshHandler, which redraws the adapter.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.FriendAdapter2;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.dialog.PopupHost;
import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.EndlessListview;

public final class FriendListFragment extends BaseFragment implements MenuActionListener {

	/**
	 * The adapter and the item-click listener read this same list, so changes appear only after
	 * notifyDataSetChanged.
	 */
	protected ArrayList<CardDetails> friends = new ArrayList<>();
	public PopupHost dialogCallback;
	public FriendView selectionListener;
	protected EndlessListview listView;
	private TextView emptyLabel;
	protected FriendAdapter2 adapter;
	private Map<String, Bitmap> thumbnails = null;
	private boolean showImages = true;
	private boolean loading = true;
	/**
	 * Receives the delayed redraw messages that onImageUpdated posts.
	 */
	private WeakHandler<FriendListFragment> refreshHandler = new RefreshHandler(this, this);


	private void setEmptyVisible(boolean visible) {
		if (emptyLabel != null) {
			emptyLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	}

	@Override
	public final int getLayoutId() {
		return R.layout.endless_list;
	}

	/**
	 * Linear scan that returns the first entry whose title equals name, or null when none matches.
	 */
	public final CardDetails findFriendByName(String name) {
		Iterator iterator = this.friends.iterator();

		do {
			if (!iterator.hasNext()) {
				return null;
			}

			CardDetails friend = (CardDetails) iterator.next();
			if (friend.title.equals(name)) {
				return friend;
			}
		} while (true);
	}


	/**
	 * The redraw is deferred 100 ms through refreshHandler rather than done here; the index, key,
	 * url and bitmap are not used.
	 */
	@Override
	public final void onImageUpdated(int index, String key, String url, Bitmap bitmap) {
		refreshHandler.sendEmptyMessageDelayed(0, 100L);
	}

	@Override
	public final void initViews(View root) {
		this.emptyLabel = (TextView) root.findViewById(R.id.empty_label_id);
		this.listView = (EndlessListview) root.findViewById(R.id.list_view_id);
		this.adapter = new FriendAdapter2(this.getActivity(), this.friends, this.thumbnails);
		this.adapter.setShowOnline(showImages);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnLoadMoreListener(this.selectionListener);
		this.listView.setOnItemClickListener(new FriendListItemClickListener(this));
		this.adapter.setListener(new FriendMenuListener(this));
	}

	/**
	 * Menu data must be the row's CardDetails; action 0 opens the profile, 1 asks to confirm
	 * removal, 2 sends a detailed request built from the card fields, 3 sends a query by title,
	 * and any other value does nothing.
	 */
	@Override
	public final void onMenuAction(ListItemHolder menu, int action) {
		CardDetails friend = (CardDetails) menu.getData();
		if (friend != null) {
			switch (action) {
				case 0:
					if (this.selectionListener != null) {
						this.selectionListener.onProfileClicked(friend);
					}
					break;
				case 1:
					String question = String.format(this.getResources().getString(R.string.qst_remove_friend), friend.title);
					DialogFactory.showSimpleConfirm(question, new RemoveFriendCallback(this, friend), this.dialogCallback);
					break;
				case 2:
					CommandSender.takePacket().sendDetailed(friend.type, friend.subId, friend.subtype, friend.quantity, friend.sourceCode, -1, null, true);
					break;
				case 3:
					CommandSender.takePacket().sendQuery(friend.title);
			}
		}

	}

	public final void setThumbnails(Map<String, Bitmap> thumbnails) {
		this.thumbnails = thumbnails;
	}

	/**
	 * Before initViews the adapter is null, so the entry is only stored and shows once the adapter
	 * is built.
	 */
	public final void addFriend(CardDetails friend) {
		this.friends.add(friend);
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

	}

	public final void setSelectionListener(FriendView listener) {
		this.selectionListener = listener;
	}

	@Override
	public final void onCommand(TypedValue value) {
		boolean flag = true;
		Command command = (Command) value.data;
		CardDetails found;
		Iterator iterator;
		switch (value.type) {
			// friend list page
			case 38:
				this.showProgress = false;
				Map listParams = command.getParams();
				String offsetText = this.localize(listParams, 94);
				String countText = this.localize(listParams, 95);
				String totalText = this.localize(listParams, 82);
				// A missing or unparseable value falls back to 0.
				int offset = ParseUtils.parseInt(offsetText, 0);
				int count = ParseUtils.parseInt(countText, 0);
				int total = ParseUtils.parseInt(totalText, 0);
				// Load-more stays on while this page ends before the total: offset 20, count 20,
				// total 45 gives 40 < 45, so it is enabled; offset 40, count 5 gives 45, so it is
				// disabled.
				if (offset + count < total) {
					flag = true;
				} else {
					flag = false;
				}

				// This case needs initViews to have run, because listView and adapter are used
				// here without null checks.
				this.listView.setLoadMoreEnabled(flag);
				// A first page replaces the list; later pages append to it.
				if (offset == 0) {
					this.friends.clear();
				}

				Vector children = command.getChildren();
				// A page without children shows the empty label and adds nothing.
				if (children != null) {
					this.setEmptyVisible(false);
					iterator = children.iterator();

					while (iterator.hasNext()) {
						Command child = (Command) iterator.next();
						CardDetails friend = new CardDetails();
						friend.parseCommand(child);
						this.friends.add(friend);
					}

					if (this.selectionListener != null) {
						this.selectionListener.setFriends(this.friends);
					}
				} else {
					this.setEmptyVisible(true);
				}

				this.adapter.notifyDataSetChanged();
				this.listView.loadMoreComplete();
				if (this.presenter != null) {
					this.presenter.onListLoaded(this, this.listView);
				}
				break;
			// sent invite accepted: mark the entry as friend
			case 51:
				Map acceptParams = command.getParams();
				String acceptMessage = this.localize(acceptParams, 2);
				String acceptName = this.localize(acceptParams, 71);

				// Any exception while matching, such as an entry with a null title, is swallowed
				// and the accept is dropped without a toast.
				try {
					iterator = this.friends.iterator();

					while (true) {
						if (!iterator.hasNext()) {
							found = null;
							break;
						}

						found = (CardDetails) iterator.next();
						if (found.title.equals(acceptName)) {
							break;
						}
					}

					if (found != null) {
						// Amount 1 is neither the pending-invite state (2) nor the
						// incoming-request state (0), so a tap on this row goes to the selection
						// listener.
						found.amount = 1;
						this.adapter.notifyDataSetChanged();
						this.showToast(acceptMessage);
					}
				} catch (Exception e) {
				}
				break;
			// sent invite rejected: drop the entry
			case 52:
				Map rejectParams = command.getParams();
				String rejectMessage = this.localize(rejectParams, 2);
				String rejectName = this.localize(rejectParams, 71);
				Iterator rejectIterator = this.friends.iterator();

				while (true) {
					if (rejectIterator.hasNext()) {
						CardDetails friend = (CardDetails) rejectIterator.next();
						if (!friend.title.equals(rejectName)) {
							continue;
						}

						// Only the first entry with a matching name is removed; flag then tells
						// the code below whether to redraw and show the toast.
						rejectIterator.remove();
						flag = true;
						break;
					}

					flag = false;
					break;
				}

				if (flag) {
					if (this.adapter != null) {
						this.adapter.notifyDataSetChanged();
					}

					this.showToast(rejectMessage);
				}
		}

	}

	public final void setDialogCallback(PopupHost host) {
		this.dialogCallback = host;
	}

	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Takes effect only if called before initViews, which passes the flag to the adapter.
	 */
	public final void hideImages() {
		this.showImages = false;
	}

	@Override
	public final void refresh() {
		super.refresh();
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

	}
}
