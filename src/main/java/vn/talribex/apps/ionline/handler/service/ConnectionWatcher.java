/*
 * A ServiceConnection that writes the bound LocalService and the bound flag into its
 * ServiceClient. SendCommandTask reads that service field, and after a disconnect it is null, so
 * later sends are skipped.
 */
package vn.talribex.apps.ionline.handler.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ConnectionWatcher implements ServiceConnection {
    final ServiceClient owner;

    ConnectionWatcher(ServiceClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        LocalBinder binder = (LocalBinder) iBinder;
        owner.service = (LocalService) binder.getService();
        owner.bound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.bound = false;
        owner.service = null;
    }
}
