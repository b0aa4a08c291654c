/*
 * Filters and sorts the board list of a BoardListAdapter using keywords found in the constraint
 * text. performFiltering copies the adapter's full list under the adapter's lock, keeps boards
 * according to the "full" and "empty" keywords, then sorts by "asc" or "desc". publishResults
 * swaps the result into the list the adapter displays.
 */
package vn.talribex.apps.ionline.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;

import vn.talribex.apps.ionline.model.ItemComparators;
import vn.talribex.apps.ionline.model.PlayableItem;

public final class BoardFilter extends Filter {
	final BoardListAdapter adapter;

	public BoardFilter(BoardListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Filter.FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		// An empty constraint returns the adapter's full list object itself, not a copy.
		if (TextUtils.isEmpty(constraint)) {
			synchronized (adapter.lock) {
				results.values = adapter.allItems;
				results.count = adapter.allItems.size();
			}
		} else {
			String prefix = constraint.toString();
			ArrayList<PlayableItem> values;
			synchronized (adapter.lock) {
				values = new ArrayList<PlayableItem>(adapter.allItems);
			}
			int count = values.size();

			ArrayList<PlayableItem> newValues = new ArrayList<PlayableItem>(count);

			// Keywords are plain substring checks, so "full desc" both filters and sorts. "asc" is
			// tested first, so text with both sort words sorts ascending.
			boolean onlyFullTable = prefix.contains("full");
			boolean onlyEmptyTable = prefix.contains("empty");
			boolean isAsc = prefix.contains("asc");
			boolean isDesc = prefix.contains("desc");

			if (!onlyFullTable && !onlyEmptyTable) {
				newValues.addAll(values);
			} else {
				for (int i = 0; i < count; i++) {
					PlayableItem board = values.get(i);
					int occupied = board.getPriority();
					boolean isFixedQuality = board.matchesQuality();
					// With both keywords present, a board must pass both tests to be kept.
					if (onlyFullTable && onlyEmptyTable) {
						if (!isFixedQuality && occupied != 0) {
							newValues.add(board);
						}
					} else if (onlyFullTable && !isFixedQuality) {
						newValues.add(board);
					} else if (onlyEmptyTable && occupied != 0) {
						newValues.add(board);
					}
				}
			}

			if (isAsc) {
				Collections.sort(newValues, ItemComparators.ascending);
			} else if (isDesc) {
				Collections.sort(newValues, ItemComparators.descending);
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			Filter.FilterResults results) {
		adapter.clear();
		adapter.items = (ArrayList<PlayableItem>) results.values;
		// A zero count invalidates the list instead of reporting a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
