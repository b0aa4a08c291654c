/*
 * Turns a tap on a row of CardListFragment's list into a CardSelectListener callback that carries
 * the CardResult at that position in the fragment's items.
 */
package vn.talribex.apps.ionline.chat;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class CardItemClickListener implements AdapterView.OnItemClickListener {

	private final CardListFragment owner;

	CardItemClickListener(CardListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception, such as a position outside items, is logged with the position and does
		// not reach the click dispatch.
		try {
			if (this.owner.selectListener != null) {
				this.owner.selectListener.onItemSelected(this.owner.items.get(position));
			}
		} catch (Exception ex) {
			Log.e("CardItemClickListener", "Card item selection failed at position " + position, ex);
		}
	}
}
