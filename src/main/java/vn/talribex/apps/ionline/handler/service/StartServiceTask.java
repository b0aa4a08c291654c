/*
 * Run on a new thread by startDataService. It stores the service intent on the client, then binds
 * with BIND_AUTO_CREATE, which creates LocalService if needed. ConnectionWatcher reports when the
 * connection is made.
 */
package vn.talribex.apps.ionline.handler.service;

import android.content.Context;
import android.content.Intent;

final class StartServiceTask implements Runnable {
    final ServiceClient owner;

    StartServiceTask(ServiceClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        String LogTag = "@" + owner.activity.getLocalClassName() + " start Data Service";
        owner.serviceIntent = new Intent(owner.activity, LocalService.class);
        owner.activity.bindService(owner.serviceIntent, owner.connection, Context.BIND_AUTO_CREATE);
    }
}
