/*
 * Defers avatar loading: each message posted here carries an image URL string in obj, which
 * handleMessage passes to the shared ResourceCache instance for loading.
 */
package vn.talribex.apps.ionline.adapter;

import android.os.Handler;
import android.os.Message;

import vn.talribex.apps.ionline.support.ResourceCache;

final class AvatarHandler extends Handler {

    final FriendAdapter2 friendAdapter;

    AvatarHandler(FriendAdapter2 friendAdapter) {
        this.friendAdapter = friendAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        String imgUrl = (String) message.obj;
        ResourceCache.getInstance().loadImage(imgUrl);
    }
}
