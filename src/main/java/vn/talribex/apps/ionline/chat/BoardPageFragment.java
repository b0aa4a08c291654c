/*
 * Holds the tables of one page in a BoardListAdapter shown on a grid. onCommand replaces the
 * adapter's items with one PlayableItem per child of the command, then reapplies the stored
 * filter. onShown empties the grid, so old tables do not show before the next command. A tap
 * reports serverId, pageNumber and the table's rank, code and title to the PageSelectListener.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.BoardListAdapter;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.PlayableItem;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * Tables of one room (the page index, also the request id) of a game type and tier, as a grid.
 * The tables arrive as type 10; filterBoards applies the list filter; a tap goes to the listener.
 */
public final class BoardPageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private final ArrayList<PlayableItem> boards = new ArrayList<PlayableItem>();
	private BoardListAdapter adapter;
	private PageSelectListener selectListener;
	private int numColumns = 4;
	private int serverId;
	private int pageNumber;
	private int rankType;
	private int pageIndex;
	private String filter;

	@Override
	public int getLayoutId() {
		return R.layout.inventory_grid;
	}

	@Override
	public void initViews(View view) {
		GridView grid = (GridView) view.findViewById(R.id.gridview);
		// numColumns must be set before initViews; a later setNumColumns does not change an
		// existing grid.
		grid.setNumColumns(numColumns);
		adapter = new BoardListAdapter(getActivity(), boards);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public void setServerId(int gameType) {
		this.serverId = gameType;
	}

	public void setPageNumber(int tier) {
		this.pageNumber = tier;
	}

	public void setRankType(int seatCount) {
		this.rankType = seatCount;
	}

	public void setPageIndex(int roomId) {
		this.pageIndex = roomId;
	}

	public void setSelectListener(PageSelectListener listener) {
		this.selectListener = listener;
	}

	public void setTitle3(String title) {
		setTitle(title);
	}

	/**
	 * Keywords of BoardFilter: "full", "empty", "asc", "desc".
	 */
	public void filterBoards(String filter) {
		// The filter is stored even before initViews, and onCommand reapplies it after every
		// rebuild so that new tables stay filtered.
		this.filter = filter;
		if (adapter != null) {
			adapter.getFilter().filter(filter);
		}
	}

	@Override
	public void onShown() {
		super.onShown();
		if (adapter != null) {
			adapter.clearItems();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCommand(TypedValue value) {
		this.showProgress = false;
		// Clearing first makes each command replace the page's tables. Here the command type is
		// not checked against the request id, unlike BoardListFragment.
		adapter.clearItems();
		Vector<Command> children = ((Command) value.data).getChildren();
		if (children != null) {
			for (Command child : children) {
				Map<String, String> params = child.getParams();
				// Board number a27, table id a18 and seats taken a25; bet, seats and notice come from fromMap.
				PlayableItem board = new PlayableItem(ParseUtils.toInt(localize(params, 18), 0), null, ParseUtils.toInt(localize(params, 25), 0), 0, false, false, null, ParseUtils.toInt(localize(params, 27), 0), 4);
				board.fromMap(params);
				adapter.addItem(board);
			}
		}
		filterBoards(filter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent, so the grid's own adapter decides which table sits
		// at the position; a null result is ignored.
		PlayableItem board = (PlayableItem) parent.getItemAtPosition(position);
		if (selectListener != null && board != null) {
			selectListener.onPageSelected(serverId, pageNumber, board.getRank(), board.getCode(), board.getTitle());
		}
	}
}
