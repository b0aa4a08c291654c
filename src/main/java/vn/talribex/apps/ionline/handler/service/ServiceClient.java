/*
 * A per-activity client. It binds LocalService on a new thread, posts commands to it through a
 * handler, and registers a receiver for the service's broadcasts that forwards them to callbacks.
 * ConnectionWatcher fills service and bound, so commands sent before the connection is made are
 * lost. Expected order: startDataService and register, then unregister and stopDataService.
 */
package vn.talribex.apps.ionline.handler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.handler.card.Command;

public final class ServiceClient {
    LocalService service;
    boolean bound = false;
    GameBaseActivity activity;
    Intent serviceIntent = null;
    ServiceCallbacks callbacks;
    /**
     * Tied to the looper of the thread that constructs the client; send tasks run there.
     */
    private Handler handler = new Handler();
    protected ServiceConnection connection = new ConnectionWatcher(this);
    private BroadcastReceiver receiver = new ServiceCommandReceiver(this);

    public ServiceClient(GameBaseActivity activity) {
        super();
        this.activity = activity;
    }

    public final void startDataService() {
        new Thread(new StartServiceTask(this)).start();
    }

    public final void sendCommand(Command command) {
        sendCommandDelayed(command, 0);
    }

    public final void sendCommandDelayed(Command command, int delayed) {
        // delayed is in milliseconds; 0 still runs asynchronously on the next pass of the looper.
        handler.postDelayed(new SendCommandTask(this, command), delayed);
    }

    public final void setCallbacks(ServiceCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void stopDataService() {
        // Without a binding nothing happens, and serviceIntent is only set once StartServiceTask
        // has run.
        if (this.bound) {
            String LogTag = "@" + activity.getLocalClassName() + " stop Data Service";
            this.activity.unbindService(this.connection);
            // Cleared here because unbinding does not trigger onServiceDisconnected.
            this.bound = false;
            this.activity.stopService(this.serviceIntent);
        }
    }

    public final void unregister() {
        String logTag = "@" + this.activity.getLocalClassName() + " unRegister Service";
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must follow register.
        this.activity.unregisterReceiver(this.receiver);
    }

    public final void register() {
        String logTag = "@" + this.activity.getLocalClassName() + " Register Service";
        IntentFilter filter = new IntentFilter("vn.talribex.apps.ionline.handler.service.action");
        // From API 33 the flag argument exists; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering to this receiver.
        if (Build.VERSION.SDK_INT >= 33)
            this.activity.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            this.activity.registerReceiver(this.receiver, filter);
    }
}
