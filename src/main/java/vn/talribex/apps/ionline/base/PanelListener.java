/*
 * Game event listener whose start and finish handlers are both empty, so passing it means those
 * events get no reaction.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.layout.GameEventListener;

final class PanelListener implements GameEventListener {
    final BaseScreen screen;

    PanelListener(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }
}
