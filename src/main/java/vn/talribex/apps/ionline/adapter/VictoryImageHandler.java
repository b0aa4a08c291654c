/*
 * Receives avatar keys that VictoryAdapter sends for uncached rows. On this handler's looper,
 * after the bind has finished, it asks the ResourceCache singleton to load each key.
 */
package vn.talribex.apps.ionline.adapter;

import android.os.Handler;
import android.os.Message;

import vn.talribex.apps.ionline.support.ResourceCache;

final class VictoryImageHandler extends Handler {
    final VictoryAdapter adapter;
    VictoryImageHandler(VictoryAdapter victoryAdapter)
    {
        this.adapter = victoryAdapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        String url = (String) msg.obj;

        ResourceCache.getInstance().loadImage(url);
    }
}
