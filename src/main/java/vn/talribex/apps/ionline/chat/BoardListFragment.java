/*
 * Keeps a list of CardDetails and shows it through FriendAdapter2 with the row controls hidden.
 * onCommand ignores commands whose type differs from getRequestId. A matching command rebuilds the
 * list from its children and shows the empty label when none came. A tap passes the player at that
 * position to listener.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.FriendAdapter2;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.CardDetails;

/**
 * Players to invite to the table (the waiting room or the friends): the list that comes in a
 * command whose type is this page's request id. A tap hands the player to the listener.
 */
public final class BoardListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public BoardSelectListener listener;
	private final ArrayList<CardDetails> players = new ArrayList<CardDetails>();
	private Map<String, Bitmap> bitmapCache;
	private FriendAdapter2 adapter;
	private TextView emptyLabel;

	@Override
	public int getLayoutId() {
		return R.layout.endless_list;
	}

	@Override
	public void initViews(View view) {
		emptyLabel = (TextView) view.findViewById(R.id.empty_label_id);
		ListView listView = (ListView) view.findViewById(R.id.list_view_id);
		// setBitmapCache must be called before initViews, because the adapter gets the cache
		// reference held at that moment.
		adapter = new FriendAdapter2(getActivity(), players, bitmapCache);
		adapter.setHideControls(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * The page shows its progress until its list arrives.
	 */
	public void markDirty() {
		setShowProgress(true);
	}

	public void setBitmapCache(Map<String, Bitmap> bitmapCache) {
		this.bitmapCache = bitmapCache;
	}

	public void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCommand(TypedValue value) {
		if (value.type != getRequestId()) {
			return;
		}
		this.showProgress = false;
		// The list is cleared before parsing, so each matching command replaces the whole list
		// rather than adding to it.
		players.clear();
		Vector<Command> children = ((Command) value.data).getChildren();
		// A command with no children leaves the list empty, and the empty label shows.
		if (children != null) {
			for (Command child : children) {
				CardDetails player = new CardDetails();
				player.parseCommand(child);
				players.add(player);
			}
		}
		emptyLabel.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The position indexes players directly, matching the adapter built over the same
			// list.
			listener.onBoardSelected(players.get(position));
		}
	}
}
