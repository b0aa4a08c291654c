/*
 * Hides the splash layout with View.GONE, then calls onSplashHidden; it changes a view, so it must
 * run on the UI thread.
 */
package vn.talribex.apps.ionline.game;

import android.view.View;

final class HideLoadingRunnable implements Runnable {

    final LoginActivity activity;

    HideLoadingRunnable(LoginActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        activity.splashLayout.setVisibility(View.GONE);
        activity.onSplashHidden();
    }
}
