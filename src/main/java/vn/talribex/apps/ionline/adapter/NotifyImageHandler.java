/*
 * Receives detail keys that NotifyAdapter posts for missing icons. On this handler's looper, after
 * getView has returned, it passes each key to the ResourceCache singleton to load.
 */
package vn.talribex.apps.ionline.adapter;

import android.os.Handler;
import android.os.Message;

import vn.talribex.apps.ionline.support.ResourceCache;

final class NotifyImageHandler extends Handler {
    final NotifyAdapter adapter;
    NotifyImageHandler(NotifyAdapter notifyAdapter) {
        this.adapter = notifyAdapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        String url = (String) msg.obj;

        ResourceCache.getInstance().loadImage(url);
    }
}
