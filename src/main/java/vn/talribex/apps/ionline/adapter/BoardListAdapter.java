/*
 * Renders each board row with a two-digit number, a formatted bet, a lock icon, a table image and
 * up to nine seat icons that follow occupancy. It keeps two lists. items is read by getCount,
 * getItem and getView. allItems is the unfiltered set that BoardFilter copies before replacing
 * items with its result. add, remove and clearItems change both lists and touch allItems inside
 * the shared lock, because the filter reads it on its worker thread.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.PlayableItem;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.FadingLayout;

/**
 * Adapter for showing a table layout in board list.
 *
 */
public final class BoardListAdapter extends ArrayAdapter implements Filterable {

	/**
	 * Bet text colors: the normal color for a full board, the highlight color otherwise.
	 */
	private int normalColor, highlightColor;
	/**
	 * The displayed list, which BoardFilter may replace with a filtered list.
	 */
	ArrayList<PlayableItem> items;
	/**
	 * The unfiltered list, guarded by lock.
	 */
	ArrayList<PlayableItem> allItems;
	final Object lock = new Object();
	/**
	 * Seat orders rebuilt in getView for the current row; index i of the chosen array is the i-th
	 * seat to show.
	 */
	private ImageView[] seatsForTwo;
	private ImageView[] seatsDefault;
	private ImageView[] seatsForFive;
	private ImageView[] seatsForNine;
	private BoardFilter filter;

	/**
	 * Inflate the layout for an item.
	 */
	private LayoutInflater inflater;
	
	public BoardListAdapter(Context context, ArrayList<PlayableItem> chargeItems) {
		super(context, R.layout.list_board_item, chargeItems);
		items = chargeItems;
		// The full list starts as a copy, so later changes made only to items do not reach it.
		allItems = new ArrayList<PlayableItem>(items);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Resources resources = context.getResources();
		highlightColor = resources.getColor(R.color.yellow);
		normalColor = resources.getColor(R.color.white);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		BoardViewHolder holder;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.list_board_item, null);
			holder = new BoardViewHolder();
			holder.itemGroup = (FadingLayout) rowView
					.findViewById(R.id.item_group);
			holder.centerName = (TextView) rowView
					.findViewById(R.id.center_board_name);
			holder.betMoney = (TextView) rowView.findViewById(R.id.bet_money);
			holder.lockBoard = (ImageView) rowView.findViewById(R.id.lock_board);
			holder.boardCenter = (ImageView) rowView.findViewById(R.id.board_center);
			holder.desk1 = (ImageView) rowView.findViewById(R.id.desk1);
			holder.desk2 = (ImageView) rowView.findViewById(R.id.desk2);
			holder.desk3 = (ImageView) rowView.findViewById(R.id.desk3);
			holder.desk4 = (ImageView) rowView.findViewById(R.id.desk4);
			holder.desk5 = (ImageView) rowView.findViewById(R.id.desk5);
			holder.desk6 = (ImageView) rowView.findViewById(R.id.desk6);
			holder.desk7 = (ImageView) rowView.findViewById(R.id.desk7);
			holder.desk8 = (ImageView) rowView.findViewById(R.id.desk8);
			holder.desk9 = (ImageView) rowView.findViewById(R.id.desk9);
			rowView.setTag(holder);
		} else {
			holder = (BoardViewHolder) rowView.getTag();
		}

		// Each array maps occupancy order to desk views for one table size, so the chosen array
		// decides which desks appear first as seats fill.
		seatsForTwo = new ImageView[] {holder.desk8, holder.desk4, holder.desk6, holder.desk1, holder.desk2, holder.desk3, holder.desk5, holder.desk7, holder.desk9};
		seatsDefault = new ImageView[] {holder.desk1, holder.desk2, holder.desk5, holder.desk7, holder.desk6, holder.desk3, holder.desk8, holder.desk9, holder.desk4};

		seatsForFive = new ImageView[] {holder.desk1, holder.desk2, holder.desk5, holder.desk6, holder.desk7, holder.desk3, holder.desk8, holder.desk9, holder.desk4};
		seatsForNine = new ImageView[] {holder.desk1, holder.desk2, holder.desk3, holder.desk4, holder.desk5, holder.desk6, holder.desk7, holder.desk8, holder.desk9};

		PlayableItem board = items.get(position);

		// The sort key holds the bet. If parsing or formatting throws, the raw string is shown
		// instead.
		if (!TextUtils.isEmpty(board.getSortKey())) {
			try {
				holder.betMoney.setText(ParseUtils.formatAmount(ParseUtils.parseAmount(board.getSortKey()), getContext().getResources().getString(R.string.money_point)));
			} catch (Exception e) {
				holder.betMoney.setText(board.getSortKey());
			}
			holder.betMoney.setVisibility(View.VISIBLE);
		} else {
			holder.betMoney.setVisibility(View.INVISIBLE);
		}

		holder.lockBoard.setVisibility(board.isPinned() ? View.VISIBLE : View.GONE);
		// Numbers are the rank plus one, zero padded below 10: rank 4 shows "05" and rank 11 shows
		// "12".
		holder.centerName.setText(board.getRank() + 1 < 10 ? "0" + (board.getRank() + 1) : String.valueOf(board.getRank() + 1));

		int seat = 4, occupied = board.getPriority();
		boolean isFixedQuality = false;

		// A count from 1 to 4 fixes the seat total; otherwise the quality value is used. For
		// example, count 3 gives seat 3, which draws the b4 image and uses the default order,
		// while count 0 with quality 9 gives seat 9.
		if (board.getCount() > 0 && board.getCount() <= 4) {
			isFixedQuality = true;
		}

		seat = isFixedQuality ? board.getCount() : board.getQuality();

		holder.boardCenter.setImageResource(seat == 2 ? R.drawable.b2 : (seat == 5 ? R.drawable.b5
						: (seat == 9 ? R.drawable.b9 : R.drawable.b4)));
		ImageView[] listDesk = null;
		switch(seat) {
		case 2:
			listDesk = seatsForTwo;
			break;
		case 5:
			listDesk = seatsForFive;
			break;
		case 9:
			listDesk = seatsForNine;
			break;
		default:
			listDesk = seatsDefault;
		}

		// Desks whose index is below the occupied value are visible: occupied 3 shows the first
		// three entries of the chosen array, and occupied 9 or more shows all of them.
		for (int i = 0; i < 9; i++) {
			if (i >= occupied) {
				listDesk[i].setVisibility(View.GONE);
			} else {
				listDesk[i].setVisibility(View.VISIBLE);
			}
		}

		// A board is full only when occupancy equals the seat total exactly. It is then faded to
		// half and its bet uses the normal color.
		boolean isOccupiedFully = (occupied == seat);
		holder.betMoney.setTextColor(isOccupiedFully ? normalColor : highlightColor);
		holder.itemGroup.setFadeLevel(isOccupiedFully ? 0.5f : 1);
		return rowView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new BoardFilter(this);
		}
		return filter;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public void clearItems() {
		synchronized (lock) {
			items.clear();
			allItems.clear();
		}
	}

	/**
	 * super.add updates the adapter's own storage; allItems is updated separately so the filter
	 * sees the new board.
	 */
	public void addItem(PlayableItem board) {
		super.add(board);
		synchronized (lock) {
			allItems.add(board);
		}
	}

	@Override
	public void add(Object object) {
		addItem((PlayableItem) object);
	}

	@Override
	public void remove(Object object) {
		PlayableItem board = (PlayableItem) object;
		super.remove(board);
		synchronized (lock) {
			allItems.remove(board);
		}
	}
}
