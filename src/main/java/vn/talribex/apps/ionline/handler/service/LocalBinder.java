/*
 * Hands the service to same-process clients through a weak reference, so getService returns null
 * once the service is collected.
 */
package vn.talribex.apps.ionline.handler.service;

import android.os.Binder;

import java.lang.ref.WeakReference;

public final class LocalBinder<S> extends Binder {
    private WeakReference<S> ref;

    public LocalBinder(S service) {
        super();
        ref = new WeakReference<S>(service);
    }

    public final S getService() {
        return ref.get();
    }
}
