/*
 * Message list drained by a QueueWorker on a thread named CoreThread, which hands items to a
 * Handler. pause, resume, enqueue, enqueueFirst and stop change state under one lock and notify it
 * once.
 */
package vn.talribex.apps.ionline.base;

import android.os.Handler;

import java.util.Vector;

public final class MessageQueue {

    /**
     * Order is delivery order; enqueueFirst inserts at index 0 and enqueue appends.
     */
    final Vector<Object> queue = new Vector<Object>();

    boolean running = false;
    boolean paused = false;

    /**
     * Each state change made under this lock is followed by one notify.
     */
    public final Object lock = new Object();

    Handler handler = null;

    private Runnable runnable = new QueueWorker(this);

    public MessageQueue(Handler innerHandler) {
        this.handler = innerHandler;
    }

    // true while the queue is running but has nothing to deliver (paused or empty)
    static boolean shouldWait(MessageQueue messageQueue) {
        // Example: running with one queued item but paused gives true; not running always gives
        // false.
        boolean idle = messageQueue.paused || messageQueue.queue.isEmpty();
        return messageQueue.running && idle;
    }

    public final void pause() {
        synchronized (lock) {
            paused = true;
            lock.notify();
        }
    }

    public final void enqueue(Object message) {
        synchronized (lock) {
            queue.add(message);
            lock.notify();
        }
    }

    public final void resume() {
        synchronized (lock) {
            paused = false;
            lock.notify();
        }
    }

    public final void enqueueFirst(Object message) {
        synchronized (lock) {
            queue.add(0, message);
            lock.notify();
        }
    }

    public final void clear() {
        queue.clear();
    }

    public final void start2() {
        // A second call while running starts no extra thread.
        if (!running) {
            running = true;
            new Thread(runnable, "CoreThread").start();
        }
    }

    public final void stop() {
        // Clears running under the lock and notifies it, then empties the list; stop on a stopped
        // queue does nothing.
        if (running) {
            synchronized (lock) {
                running = false;
                lock.notify();
            }
            queue.clear();
        }
    }

}
