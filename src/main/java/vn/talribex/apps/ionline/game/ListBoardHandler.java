/*
 * Runs the board list screen's two deferred jobs. Message 0 carries a page in obj, a direction in
 * arg1 and a room id in arg2. The page is unregistered, taken out of the adapter and added back at
 * the given end for the new room. Message 1 sends the board-list request when obj is Boolean true.
 */
package vn.talribex.apps.ionline.game;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.chat.BoardPageFragment;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class ListBoardHandler extends Handler {

    final ListBoardActivity activity;

    ListBoardHandler(ListBoardActivity that) {
        activity = that;
    }

    @Override
    public void handleMessage(Message m) {
        int what = m.what;

        if (what == 0) {
            // Move a board page to the other end of the pager and load another room into it
            BoardPageFragment entry = (BoardPageFragment) m.obj;
            int direction = m.arg1;
            int boardId = m.arg2;

            // The old key is dropped first and the page is put back under the new room id at the
            // end, so onCommand10 routes the new room's replies to it.
            activity.boardItems.remove(entry.getRequestId());
            entry.onShown();
            activity.adapter.removeTab(entry);
            activity.indicator.notifyDataSetChanged();
        	// The page shows progress until data arrives. ListBoardPageListener reads this flag to
        	// decide whether to send a request.
        	entry.setShowProgress(true);
            entry.setTitle3(activity.formatRoomName(boardId));
            // MIN_VALUE means there is no new room, so the page keeps its old id.
            if(boardId == Integer.MIN_VALUE)boardId = entry.getRequestId();
            entry.setPageIndex(boardId);
            entry.setRequestId(boardId);
            activity.adapter.addTab(entry, direction);
            // Direction 0 comes from reaching page 0, and the pager is then moved to index 1.
            if(direction == 0)activity.indicator.setCurrentItem(1);
            activity.boardItems.put(boardId, entry);
            activity.indicator.notifyDataSetChanged();
        }else if (what == 1){
        	// obj is the page's progress flag. False means the page already has data, so no
        	// request is sent.
        	if((boolean)m.obj){
                CommandSender sender = CommandSender.takePacket();
                Map<String, String> params = new HashMap<String, String>();
                // The room sent is activity.selectedRoomId; onCommand10 reads the room from param
                // 24 to pick the page.
                params.put(AttrTable.getInstance().get(22), ExtTable.getInstance().get(10));
                params.put(AttrTable.getInstance().get(23), String.valueOf(activity.gameType));
                params.put(AttrTable.getInstance().get(12), String.valueOf(activity.tier));
                params.put(AttrTable.getInstance().get(24), String.valueOf(activity.selectedRoomId));
                params.put(AttrTable.getInstance().get(27), String.valueOf(activity.seatCount));
                sender.sendMap(params, false);
        	}
        }   
    }
}
