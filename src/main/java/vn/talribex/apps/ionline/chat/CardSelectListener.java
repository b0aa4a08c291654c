/*
 * Callback for a card result the user picked in CardListFragment's list.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.model.CardResult;

public interface CardSelectListener {
	void onItemSelected(CardResult item);
}
