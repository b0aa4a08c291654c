/*
 * Carries out CenterProgress's blink and hide on the thread whose Looper the handler was built on.
 * Message 222, posted by ProgressTimerTask2, sets the bar invisible when isBlinkOn reports true
 * and visible otherwise. Message 111 hides the whole view, and other values are ignored.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {

    final CenterProgress progress;

    ProgressHandler(CenterProgress progress) {
        this.progress = progress;
    }

    public final void handleMessage(Message message) {
        if (message.what == 222) {
            progress.progressBar.setVisibility(progress.progressBar.isBlinkOn() ? View.INVISIBLE : View.VISIBLE);
            if (progress.listener != null) {
                CenterProgress gameProgressView = progress;
                // tick advances only while a listener is set. The listener is notified for ticks
                // one to five, and the first argument is true only on tick one.
                gameProgressView.tick++;
                if (progress.tick <= 5)
                    progress.listener.onWidgetStateChanged(null, progress.tick == 1, false);
            }
        } else if (message.what == 111) {
            progress.setVisibility(View.INVISIBLE);
        }
    }
}
