/*
 * Open/close listener that pauses the application when opened and resumes it when closed. Both are
 * static BaseScreen calls, so the held screen is not used.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.ui.OpenCloseListener;

final class ConfirmListener implements OpenCloseListener {
    final BaseScreen screen;

    ConfirmListener(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void onOpen() {
        BaseScreen.pauseApplication();
    }

    @Override
    public final void onClose() {
        BaseScreen.resumeApplication();
    }
}
