/*
 * Delivers queued messages back to its fragment by calling dispatchCommand with the message's
 * TypedValue; any exception, including a failed cast, is dropped here.
 */
package vn.talribex.apps.ionline.dialog;

import android.os.Message;

import vn.talribex.apps.ionline.handler.QueuedHandler;
import vn.talribex.apps.ionline.handler.card.TypedValue;

final class DialogHandler extends QueuedHandler {
    final BaseDialogFragment fragment;

    DialogHandler(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void processMessage(Message msg) {
        try {
            this.fragment.dispatchCommand((TypedValue) msg.obj);
        } catch (Exception e) {
        }
    }
}
