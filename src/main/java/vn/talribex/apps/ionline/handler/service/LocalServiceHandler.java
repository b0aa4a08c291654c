/*
 * Handles what-99 messages. It puts the request's command (as a parcelable) and the sender class
 * name into a bundle, merges that into the service's shared actionIntent, and broadcasts it to the
 * registered ServiceClient receivers.
 */
package vn.talribex.apps.ionline.handler.service;

import android.os.Bundle;
import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class LocalServiceHandler extends WeakHandler {
    final LocalService service;

    LocalServiceHandler(LocalService service, LocalService reference) {
        super(reference);
        this.service = service;
    }

    @Override
    protected final void dispatchMessage(Object reference, Message msg) {
        if (msg.what == 99) {
            ServiceRequest request = (ServiceRequest) msg.obj;
            if (request != null) {
                // broadcast the command to every registered client
                Bundle bundle = new Bundle();
                bundle.putParcelable("command_obj_key", request.command);
                bundle.putString("class_name", request.className);
                // The same intent is reused for every request, so these keys overwrite the
                // previous command's values.
                this.service.actionIntent.putExtras(bundle);
                this.service.sendBroadcast(this.service.actionIntent);
            }
        }
    }
}
