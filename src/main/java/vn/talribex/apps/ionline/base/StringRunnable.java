/*
 * Runnable that shows its fixed message as a toast on the owning activity when it runs.
 */
package vn.talribex.apps.ionline.base;

final class StringRunnable implements Runnable {

    final GameBaseActivity owner;

    private final String message;

    StringRunnable(GameBaseActivity owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.showToast(message);
    }
}
