/*
 * Keeps one growing list of news rows that NewsAdapter draws. Each page command carries its offset
 * (94), row count (95) and total (82). A page at offset 0 replaces the list, while later pages are
 * appended. Scrolling near the end calls onLoadMore, which asks for the page starting at the
 * current row count.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.NewsAdapter;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ChargeInfo;
import vn.talribex.apps.ionline.model.NewsItem;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.EndlessListview;
import vn.talribex.apps.ionline.widget.EndlessScrollListener;

/**
 * News of one category, the ChargeInfo extra. Pages arrive as commands and more are asked for on
 * scroll with sendCountPair(category, offset).
 */
public final class EndlessListFragment extends BaseFragment implements EndlessScrollListener {
	private final ArrayList<NewsItem> items = new ArrayList<NewsItem>();
	private EndlessListview listView;
	private TextView emptyLabel;
	private NewsAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.endless_list;
	}

	@Override
	public void initViews(View view) {
		listView = (EndlessListview) view.findViewById(R.id.list_view_id);
		emptyLabel = (TextView) view.findViewById(R.id.empty_label_id);
		adapter = new NewsAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
	}

	@Override
	public void onCommand(TypedValue value) {
		Command command = (Command) value.data;
		this.showProgress = false;
		Map<String, String> params = command.getParams();
		int offset = ParseUtils.parseInt(localize(params, 94), 0);
		int count = ParseUtils.parseInt(localize(params, 95), 0);
		int total = ParseUtils.parseInt(localize(params, 82), 0);
		// Loading more stays on only while rows remain: offset 20, count 10, total 30 gives 30 <
		// 30, false, so no further request.
		listView.setLoadMoreEnabled(offset + count < total);
		// Rows kept from an earlier listing are dropped when the first page comes again.
		if (offset == 0) {
			items.clear();
		}
		Vector<Command> children = command.getChildren();
		// A page with no children changes no rows but still updates the empty label and ends
		// loading.
		if (children != null) {
			for (Command child : children) {
				NewsItem item = new NewsItem();
				item.fromCommand(child);
				items.add(item);
			}
		}
		emptyLabel.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
		// Resets the list's loading state so the next scroll to the end can trigger onLoadMore
		// again.
		listView.loadMoreComplete();
	}

	@Override
	public void onLoadMore() {
		// With no category set, nothing is requested; the category's amount field names it to the
		// server.
		ChargeInfo category = (ChargeInfo) getExtra();
		if (category != null) {
			CommandSender.takePacket().sendCountPair(category.amount, items.size());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
