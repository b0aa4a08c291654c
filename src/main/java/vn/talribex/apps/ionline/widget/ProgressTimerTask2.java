/*
 * Runs on the Timer's thread and only posts message 222, leaving every view change to the handler.
 */
package vn.talribex.apps.ionline.widget;

import java.util.TimerTask;

final class ProgressTimerTask2 extends TimerTask {

    final CenterProgress progress;

    ProgressTimerTask2(CenterProgress progress) {
        this.progress = progress;
    }

    public final void run() {
        progress.handler.sendEmptyMessage(222);
    }
}
