package vn.talribex.apps.ionline.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly, so queued messages do not keep the target alive.
 */
public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> reference;

    public WeakHandler(T reference) {
        this.reference = new WeakReference<T>(reference);
    }

    protected abstract void dispatchMessage(T reference, Message msg);

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the target is collected are dropped, and any Throwable from
        // dispatching is logged.
        if (this.reference.get() != null) {
            try {
                this.dispatchMessage(this.reference.get(), msg);
            } catch (Throwable e) {
                Log.e("WeakHandler", "dispatchMessage failed", e);
            }
        }
    }
}
