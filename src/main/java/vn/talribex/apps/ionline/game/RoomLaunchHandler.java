/*
 * Handler that opens the room list: each message's what value is sent as the card type, under the
 * same extra key that HomeActivity2 uses when a game icon is tapped.
 */
package vn.talribex.apps.ionline.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import taltenor.ivg.com.ListRoom;

final class RoomLaunchHandler
extends Handler {
    final HomeActivity2 home;

    RoomLaunchHandler(HomeActivity2 shell) {
        super();
        home = shell;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent = new Intent(this.home.getContext(), ListRoom.class);
        intent.putExtra(HomeActivity2.roomExtraKey(), msg.what);
        home.startActivity(intent);
    }
}
