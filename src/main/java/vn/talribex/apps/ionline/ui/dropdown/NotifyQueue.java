/*
 * Shows dropdown notices one at a time. enqueue adds an item under lock. The QueueWorker thread
 * started by the constructor loops on take, which blocks until an item is queued and the previous
 * dropdown has finished. It then posts a DropdownShower to the handler, and the animation listener
 * sets ready and notifies when the dropdown is done. stop clears running and wakes the worker.
 */
package vn.talribex.apps.ionline.ui.dropdown;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import vn.talribex.apps.ionline.commands.ParsedCommand;

public final class NotifyQueue {
    protected boolean running = false;
    /**
     * True when no dropdown is showing; it is read and written under lock.
     */
    boolean ready = true;

    final Object lock = new Object();
    protected Queue<ParsedCommand> queue = new ConcurrentLinkedQueue<ParsedCommand>();

    Context context;
    LinearLayout container;
    TextView contentView;
    ImageView iconView;

    /**
     * A Handler made with no Looper argument binds to the constructing thread's Looper, so
     * NotifyQueue must be built on a thread that has one.
     */
    Handler handler = new Handler();
    private Runnable worker = new QueueWorker(this);

    public NotifyQueue(Context ctx, LinearLayout box, TextView cview, ImageView iview) {
        this.context = ctx;
        this.container = box;
        this.contentView = cview;
        this.iconView = iview;

        // running is always false in a new instance, so each queue starts exactly one worker.
        if (!this.running) {
            this.running = true;
            new Thread(this.worker).start();
        }
    }

    public final void stop() {
        if (running) {
            running = false;

            synchronized (lock) {
                running = false;
                lock.notify();
            }

            final String tmp = "@" + getClass().getSimpleName() + " stop notify queue";
        }
    }

    public final void enqueue(ParsedCommand pc) {
        synchronized (this.lock) {
            this.queue.add(pc);
            this.lock.notify();
        }
    }

    public final ParsedCommand take() throws InterruptedException {
        // Wait while running and either nothing is queued or the previous dropdown is still showing
        synchronized (this.lock) {
            boolean flagWait = this.queue.isEmpty() || !ready;

            // The condition is rechecked after every wake, because notify is also sent for stop,
            // for new items and by DropdownShower while ready is still false.
            while (running && flagWait) {
                this.lock.wait();
                flagWait = this.queue.isEmpty() || !ready;
            }

            ParsedCommand pc = this.queue.poll();
            if (pc != null) {
                // ready drops at once, so the next take blocks until the current animation ends.
                ready = false;
            }
            return pc;
        }
    }
}
