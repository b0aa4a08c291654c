/*
 * Handler that reads an image key from each message's obj and asks the shared resource cache to
 * load it, through the queue of the thread that created it.
 */
package vn.talribex.apps.ionline.game;

import android.os.Handler;
import android.os.Message;

import vn.talribex.apps.ionline.support.ResourceCache;

final class ImageLoadHandler
extends Handler {
    final HomeActivity2 home;

    ImageLoadHandler(HomeActivity2 shell) {
        super();
        home = shell;
    }

    @Override
    public final void handleMessage(Message msg) {
        String key = (String)msg.obj;
        ResourceCache.getInstance().loadImage(key);
    }
}
