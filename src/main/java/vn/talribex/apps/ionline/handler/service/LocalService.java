/*
 * A bound service that turns each sendCommand call into a what-99 message carrying a
 * ServiceRequest. LocalServiceHandler then broadcasts it using actionIntent. That intent is built
 * in onCreate, which must run before any message is handled.
 */
package vn.talribex.apps.ionline.handler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.handler.card.Command;

public class LocalService extends Service {
    private final IBinder binder = new LocalBinder<LocalService>(this);
    Intent actionIntent = null;
    private WeakHandler<LocalService> messageHandler;

    public LocalService() {
        super();
        // A Handler built without a Looper uses the constructing thread's looper, so messages are
        // handled there.
        this.messageHandler = new LocalServiceHandler(this, this);
    }

    public final void sendCommand(Command command, String className) {
        Message message = this.messageHandler.obtainMessage();
        // 99 must match the value LocalServiceHandler checks, or the message is ignored.
        message.what = 99;
        message.obj = new ServiceRequest(this, command, className);
        this.messageHandler.sendMessage(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.actionIntent == null) {
            this.actionIntent = new Intent("vn.talribex.apps.ionline.handler.service.action");
            // Setting the package confines the broadcast to this app, where ServiceClient
            // registers its receiver.
            this.actionIntent.setPackage(getPackageName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        //do nothing
    }
}
