/*
 * Runnable that hides the screen's network hint view by setting it to GONE. Any exception, such as
 * one from a null view, is ignored.
 */
package vn.talribex.apps.ionline.base;

import android.view.View;

final class ViewHider implements Runnable {
    final BaseScreen screen;

    ViewHider(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    @Override
    public final void run() {
        try {
            this.screen.networkHintView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
