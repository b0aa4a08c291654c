/*
 * Moves a circular progress view on the UI thread by converting a percentage to degrees; for
 * example, 50 becomes 180 and 100 becomes 360.
 */
package vn.talribex.apps.ionline.game;

final class ProgressUpdater implements Runnable {
    final HomeActivity2 owner;
    private final int percent;

    ProgressUpdater(HomeActivity2 owner, int percent) {
        this.owner = owner;
        this.percent = percent;
    }

    @Override
    public final void run() {
        owner.cycleProgress.setProgress((int) (360.0f * ((float) percent) / 100.0f));
    }
}
