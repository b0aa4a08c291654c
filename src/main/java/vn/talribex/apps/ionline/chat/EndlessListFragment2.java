/*
 * Shows a paged list of CardDetails entries that grows as the user scrolls. onCommand parses each
 * reply page into items, clearing the list first when the page starts at 0. It keeps further
 * loading enabled while entries remain, and LoadMoreScrollListener then asks for the next page
 * from items.size(). Row taps open AchieveActivity for the entry's title, and per-row menu actions
 * arrive through onMenuAction. Images that arrive later are stored in bitmapCache, and
 * ListRefreshHandler redraws the list shortly afterwards.
 */
package vn.talribex.apps.ionline.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import taltenor.ivg.com.AchieveActivity;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.ui.popup.menu.MenuActionListener;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.adapter.VictoryAdapter;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.widget.EndlessListview;

public final class EndlessListFragment2 extends BaseFragment implements MenuActionListener {
	protected EndlessListview listView;
	protected VictoryAdapter adapter;
	/**
	 * Shared with VictoryAdapter. LoadMoreScrollListener uses its size as the offset of the next
	 * request.
	 */
	protected ArrayList<CardDetails> items = new ArrayList<>();
	/**
	 * Keyed by image URL; the adapter receives this same map.
	 */
	private Map<String, Bitmap> bitmapCache = new HashMap<>();
	/**
	 * Handed to the adapter as its mode in initViews, so setType only takes effect if called
	 * before the views are built.
	 */
	private int type = 0;
	private WeakHandler<EndlessListFragment2> handler2 = new ListRefreshHandler(this, this);
	private TextView emptyLabel;

	private void setEmptyLabelVisible(boolean visible) {
		if (this.emptyLabel != null) {
			int visibility = View.VISIBLE;
			if (!visible) {
				visibility = View.GONE;
			}
			this.emptyLabel.setVisibility(visibility);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.endless_list;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onImageUpdated(int index, String url, String imageName, Bitmap bitmap) {
		this.bitmapCache.put(url, bitmap);
		// Posts message 0 to redraw after 100 ms instead of redrawing at once; each image that
		// arrives posts another message.
		this.handler2.sendEmptyMessageDelayed(0, 100L);
	}

	@Override
	public void initViews(View view) {
		listView = (EndlessListview) view.findViewById(R.id.list_view_id);
		emptyLabel = (TextView) view.findViewById(R.id.empty_label_id);
		adapter = new VictoryAdapter(getActivity(), items, bitmapCache);
		adapter.setMode(this.type);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new LoadMoreScrollListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		adapter.setListener(new BoardOptionsListener(this));
	}

	@Override
	public void onMenuAction(ListItemHolder holder, int action) {
		CardDetails item = (CardDetails) holder.getData();
		if (item != null) {
			CommandSender sender;
			switch (action) {
			case 0:
				Intent intent1 = new Intent(getActivity(), AchieveActivity.class);
				intent1.putExtra("username_key", item.title);
				getActivity().startActivity(intent1);
				break;
			case 1:
				String message1 = String.format(getResources().getString(R.string.qst_remove_friend), item.title);
				DialogFactory.showSimpleConfirm(message1, new SubscribeCallback(this, item), popupHost);
				break;
			case 2:
				sender = CommandSender.takePacket();
				sender.sendDetailed(item.type, item.subId, item.subtype, item.quantity, item.sourceCode, -1, null, true);
				break;
			case 3:
				sender = CommandSender.takePacket();
				sender.sendQuery(item.title);
				break;
			}
		}
	}

	@Override
	public void onCommand(TypedValue command) {
		Command cmd = (Command) command.data;
		this.showProgress = false;
		Map<String, String> params = cmd.getParams();
		int first = ParseUtils.toInt(localize(params, 94), 0);
		int size = ParseUtils.toInt(localize(params, 95), 0);
		int total = ParseUtils.toInt(localize(params, 82), 0);
		// Example: first 20, size 20, total 50 gives 40 < 50, so loading stays enabled. With total
		// 40 it is turned off.
		listView.setLoadMoreEnabled((first + size) < total);
		// A page starting at offset 0 replaces the list, so a refresh does not append copies of
		// older entries.
		boolean needsClear = first == 0;
		if (needsClear) {
			items.clear();
		}
		Vector<Command> children = cmd.getChildren();
		if (children != null) {
			setEmptyLabelVisible(false);
			for (Command child : children) {
				CardDetails info = new CardDetails();
				info.parseCommand(child);
				items.add(info);
			}
		} else {
			// A reply without children shows the empty label.
			setEmptyLabelVisible(true);
		}

		adapter.notifyDataSetChanged();
		// Called on every reply, including ones without children.
		listView.loadMoreComplete();
	}

}
