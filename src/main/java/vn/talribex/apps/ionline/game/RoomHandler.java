/*
 * Runs ListRoomActivity's deferred page work on the handler's thread. Message 0 recycles a
 * room-list page for a new game at a given position and keeps the adapter, indicator and game-id
 * map in step. Message 1 requests the current game's rooms with the current room type when its
 * Boolean says the page still shows progress.
 */
package vn.talribex.apps.ionline.game;

import android.os.Handler;
import android.os.Message;

import vn.talribex.apps.ionline.chat.RoomListFragment;
import vn.talribex.apps.ionline.command.CommandSender;

final class RoomHandler extends Handler {
    final ListRoomActivity activity;

    RoomHandler(ListRoomActivity listRoomActivity) {
        this.activity = listRoomActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                RoomListFragment roomListFragment = (RoomListFragment) message.obj;
                int i = message.arg1;
                int i2 = message.arg2;
                // The old game key is removed before the id changes, so replies for that game are
                // no longer routed to this page.
                this.activity.pages.remove(roomListFragment.getGameId());
                this.activity.adapter.removeTab(roomListFragment);
                this.activity.indicator.notifyDataSetChanged();
                roomListFragment.setShowProgress(true);
                // A missing game id leaves the page on its old game.
                if (i2 == Integer.MIN_VALUE) {
                    i2 = roomListFragment.getGameId();
                }
                roomListFragment.setGameId(i2);
                this.activity.adapter.addTab(roomListFragment, i);
                // When the page is inserted at the front, item 1 is made current so that the
                // selected game stays on the middle page.
                if (i == 0) {
                    this.activity.indicator.setCurrentItem(1);
                }
                this.activity.pages.put(i2, roomListFragment);
                this.activity.indicator.notifyDataSetChanged();
                return;
            case 1:
                if (((Boolean) message.obj)) {
                    CommandSender.takePacket().sendPair(this.activity.gameId, this.activity.roomType);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
