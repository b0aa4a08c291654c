/*
 * Shows card results received as a command in a list and reports taps to a CardSelectListener.
 * onCommand appends one CardResult for each child command to items, the same list FriendAdapter
 * draws. It then refreshes the adapter and shows or hides the empty label. CardItemClickListener
 * reads items and selectListener directly.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.FriendAdapter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.CardResult;

public final class CardListFragment extends BaseFragment {

	/**
	 * Package-visible so CardItemClickListener can index it. The adapter holds this same list, so
	 * additions appear after notifyDataSetChanged.
	 */
	List<CardResult> items = new ArrayList<>(10);

	CardSelectListener selectListener;

	private ListView listView;

	private View emptyLabel;

	private FriendAdapter adapter;

	private Map<String, Bitmap> bitmapCache;

	@Override
	public int getLayoutId() {
		return R.layout.listview;
	}

	@Override
	public void initViews(View container) {
		listView = container.findViewById(R.id.list_view_id);
		emptyLabel = container.findViewById(R.id.empty_label_id);
		// The adapter gets the map held at this moment, so setBitmapCache has to be called before
		// initViews to reach it.
		adapter = new FriendAdapter(getActivity(), (ArrayList) items, bitmapCache);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CardItemClickListener(this));
	}

	public void setBitmapCache(Map<String, Bitmap> bitmapCache) {
		this.bitmapCache = bitmapCache;
	}

	public void setSelectListener(CardSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public void onCommand(TypedValue command) {
		Command cmd = (Command) command.data;
		Vector<Command> children = cmd.getChildren();
		if (children != null) {
			for (Command child : children) {
				CardResult item = new CardResult();
				item.fromCommand(child);
				// Results are only appended, so each command adds to the ones received earlier.
				items.add(item);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Progress is cleared only when the command brought children.
			showProgress = false;
		}

		// Runs whether or not children came, so an empty first reply shows the label.
		if (emptyLabel != null) {
			if (items.isEmpty()) {
				emptyLabel.setVisibility(View.VISIBLE);
			} else {
				emptyLabel.setVisibility(View.GONE);
			}
		}
	}

}
