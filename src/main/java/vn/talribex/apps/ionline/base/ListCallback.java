/*
 * Open/close listener that does nothing on open. On close it hands its stored list to the screen's
 * showMenuChain, so that chain starts only once the watched item closes.
 */
package vn.talribex.apps.ionline.base;

import java.util.List;

import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class ListCallback implements OpenCloseListener {
    final BaseScreen screen;
    private final List items;

    ListCallback(BaseScreen baseScreen, List list) {
        this.screen = baseScreen;
        this.items = list;
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onClose() {
        this.screen.showMenuChain(this.items);
    }
}
