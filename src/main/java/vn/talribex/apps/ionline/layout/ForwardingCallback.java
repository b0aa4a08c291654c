/*
 * A status listener that ignores onOpen and turns onClose into onFinish on the given listener; the
 * callback must be non-null or onClose throws.
 */
package vn.talribex.apps.ionline.layout;

import vn.talribex.apps.ionline.listener.StatusListener;

final class ForwardingCallback implements StatusListener {
    final InGameLayout layout;

    private final GameEventListener callback;

    ForwardingCallback(InGameLayout layout, GameEventListener callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void onOpen() { }

    @Override
    public final void onClose() {
        callback.onFinish();
    }
}
