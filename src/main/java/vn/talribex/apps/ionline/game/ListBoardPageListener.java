/*
 * Handles page changes in the board list pager. The new page sets the room label and
 * focusedRoomId. If it is an edge page and roomIds holds a neighbouring room beyond it, the page
 * at the far end is queued, 500 ms later, for reuse with that neighbour through handler message 0.
 * Otherwise the page's room becomes selectedRoomId, and it either requests the board list (still
 * loading) or refilters (loaded).
 */
package vn.talribex.apps.ionline.game;

import android.os.Message;
import android.support.v4.view.ViewPager;

import vn.talribex.apps.ionline.chat.BoardPageFragment;

final class ListBoardPageListener implements ViewPager.OnPageChangeListener {

    final ListBoardActivity activity;

    ListBoardPageListener(ListBoardActivity that) {
        activity = that;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    	// Any exception is swallowed, and the rest of the handling is skipped.
    	try {
            BoardPageFragment tab = (BoardPageFragment) activity.adapter.getItem(position);
            int boardId = tab.getRequestId();
            activity.roomNumberText.setText(activity.formatRoomName(boardId));
            activity.focusedRoomId = boardId;

            // sz is first the array length and then the room to load next; MIN_VALUE means none.
            int sz = Integer.MIN_VALUE;
            int magicIndex = Integer.MIN_VALUE;
            // Index of the page's room in roomIds; it stays MIN_VALUE when the room is absent.
            for(int i = 0; i < activity.roomIds.length; i++) {
            	if(boardId == activity.roomIds[i])  {
            		magicIndex = i;
            		break;
            	}
            }

            // Room to load next when an edge page is reached
            if ((sz = activity.roomIds.length) > 3 && magicIndex != 0 && magicIndex != sz -1) {
            	// Example: rooms [10, 11, 12, 13, 14] with 11-13 on pages 0-2. Page 2 (room 13,
            	// index 3) gives 14, and page 0 (room 11, index 1) gives 10. The middle page and
            	// the rooms at either end of the array load nothing.
            	if(position == 0) {
                    sz = activity.roomIds[magicIndex -1];
            	}else if(position == 2) {
                    sz = activity.roomIds[magicIndex +1];
            	}else {
                    sz = Integer.MIN_VALUE;
            	}
            }else {
                sz = Integer.MIN_VALUE;
            }

            if(sz != Integer.MIN_VALUE){
                int idx = Integer.MIN_VALUE;
            	int dir = Integer.MIN_VALUE;
            	// The page at the opposite end is reused: page 0 with direction 2, or page 2 with
            	// direction 0.
            	if(position == 2) {
            		dir = 2;
            		idx = 0;
            	}else if(position == 0) {
            		dir = 0;
            		idx = 2;
            	}
                BoardPageFragment bf = (BoardPageFragment)activity.adapter.getItem(idx);
            	Message msg = Message.obtain();
            	msg.what = 0;
            	msg.obj = bf;
            	msg.arg1 = dir;
            	msg.arg2 = sz;
            	// The swap runs on the activity's handler after 500 ms, not inside this callback.
            	activity.handler.sendMessageDelayed(msg, 500);
            	
            }else {
            	// With no swap, this page's room becomes the selected room used by filters,
            	// requests and joins.
            	activity.selectedRoomId = boardId;
                Message msg = Message.obtain();
                msg.what = 1;
                // A request is sent only while the page still shows progress; a page with data is
                // just refiltered.
                msg.obj = tab.isShowProgress();
                activity.handler.sendMessage(msg);
                if(!tab.isShowProgress()){
                	tab.filterBoards(activity.buildFilterString());
                }
            }
    	}catch (Exception e) {}
    }
}
