/*
 * Runnable that dismisses the shared ConnectionManager dialog and then shows LoginActivity's
 * progress view with the connect string.
 */
package vn.talribex.apps.ionline.game;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.dialog.ConnectionManager;

final class ConnectRunnable implements Runnable {

    final LoginActivity activity;


    ConnectRunnable(LoginActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        ConnectionManager.getInstance().dismiss();
        activity.showProgress(activity.getResources().getString(R.string.__connect));
    }
}
