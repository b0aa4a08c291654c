package vn.talribex.apps.ionline.chat;

/**
 * Told which table of a BoardPageFragment was tapped: game type, tier, table number, table id and
 * the table's message.
 */
public interface PageSelectListener {
	void onPageSelected(int gameType, int pageIndex, int boardId, int tableId, String msg);
}
