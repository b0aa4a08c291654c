/*
 * A status listener that ignores onOpen and forwards onClose as onFinish; unlike
 * ForwardingCallback it accepts a null callback, and then closing does nothing.
 */
package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.listener.StatusListener;

final class NullSafeForwardingCallback implements StatusListener {
    final InGameLayout layout;

    private final GameEventListener callback;

    NullSafeForwardingCallback(InGameLayout layout, GameEventListener callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void onOpen() { }

    @Override
    public final void onClose() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
