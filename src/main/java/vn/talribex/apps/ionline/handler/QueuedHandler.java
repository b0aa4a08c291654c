/*
 * A Handler that can hold messages while paused and replay them later, handing each live message
 * to processMessage. resumeAndFlush re-sends held messages through the queue, so they come back to
 * handleMessage and are held again if paused by then.
 */
package vn.talribex.apps.ionline.handler;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public abstract class QueuedHandler extends Handler {
    protected abstract void processMessage(Message msg);

    private boolean paused;
    private final Object lock = new Object();
    public Vector<Message> pending = new Vector<Message>();

    public final void pauseQueue() {
        paused = true;
    }

    public final void resumeAndFlush() {
        paused = false;

        while (pending.size() > 0) {
            Message m = pending.elementAt(0);
            pending.removeElementAt(0);
            synchronized (this) {
                sendMessage(m);
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            Message copyMsg = new Message();
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            copyMsg.copyFrom(msg);
            pending.add(copyMsg);
        } else
            processMessage(msg);
    }
}
