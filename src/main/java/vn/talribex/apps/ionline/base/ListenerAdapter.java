/*
 * Adapts an OpenCloseListener to the GameEventListener interface: onStart forwards to onOpen and
 * onFinish forwards to onClose.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.layout.GameEventListener;
import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class ListenerAdapter implements GameEventListener {
    final BaseScreen screen;
    private final OpenCloseListener callback;

    ListenerAdapter(BaseScreen baseScreen, OpenCloseListener openCloseListener) {
        this.screen = baseScreen;
        this.callback = openCloseListener;
    }

    @Override
    public final void onStart() {
        // A null callback is allowed; in that case both events do nothing.
        if (this.callback != null) {
            this.callback.onOpen();
        }
    }

    @Override
    public final void onFinish() {
        if (this.callback != null) {
            this.callback.onClose();
        }
    }
}
