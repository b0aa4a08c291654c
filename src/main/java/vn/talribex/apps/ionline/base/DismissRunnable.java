/*
 * Runnable that clears the connection busy state and then shows its message as a toast on the
 * owning activity.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.dialog.ConnectionManager;

final class DismissRunnable implements Runnable {

    final GameBaseActivity owner;

    private final String message;

    DismissRunnable(GameBaseActivity owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ConnectionManager.getInstance().clearBusy();
        this.owner.showToast(message);
    }

}
