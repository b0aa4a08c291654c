/*
 * Resumes the application when run, ending the pause that DelayedCallback began.
 */
package vn.talribex.apps.ionline.base;

final class DelayedRunnable implements Runnable {

    final DelayedCallback owner;

    DelayedRunnable(DelayedCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseScreen.resumeApplication();
    }
}
