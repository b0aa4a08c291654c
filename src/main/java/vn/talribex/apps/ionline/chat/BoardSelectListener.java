package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.model.CardDetails;

/**
 * Told which player of a BoardListFragment was tapped.
 */
public interface BoardSelectListener {
	void onBoardSelected(CardDetails details);
}
