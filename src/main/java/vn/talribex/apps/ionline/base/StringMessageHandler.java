/*
 * Weak handler that treats each message's obj as a String and asks the shared ResourceCache to
 * load the image it names. A non-String obj throws ClassCastException. The second screen goes to
 * WeakHandler's constructor, while the first is only stored.
 */
package vn.talribex.apps.ionline.base;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.support.ResourceCache;

final class StringMessageHandler extends WeakHandler {
    final BaseScreen screen;

    StringMessageHandler(BaseScreen baseScreen, BaseScreen baseScreen2) {
        super(baseScreen2);
        this.screen = baseScreen;
    }

    @Override
    protected final void dispatchMessage(Object obj, Message message) {
        ResourceCache.getInstance().loadImage((String) message.obj);
    }
}
