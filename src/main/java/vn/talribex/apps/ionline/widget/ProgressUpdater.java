/*
 * Runnable that holds the latest progress, max and animate values for a VerticalProgressBar.
 * update overwrites them, so a run that is still pending applies only the newest values. run
 * passes them to the bar and stores this updater in the bar's updater field.
 */
package vn.talribex.apps.ionline.widget;

final class ProgressUpdater implements Runnable {
    final VerticalProgressBar bar;
    private int progress;
    private int max;
    private boolean animate;

    ProgressUpdater(final VerticalProgressBar bar, final int p, final int m, final boolean a) {
        this.bar = bar;
        this.progress = p;
        this.max = m;
        this.animate = a;
    }

    public final void update(final int p, final int m, final boolean a) {
        this.progress = p;
        this.max = m;
        this.animate = a;
    }

    @Override
    public final void run() {
        this.bar.update(this.progress, this.max, this.animate);
        this.bar.updater = this;
    }
}
