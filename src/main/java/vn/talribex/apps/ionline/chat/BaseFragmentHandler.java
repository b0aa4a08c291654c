/*
 * Handler owned by a BaseFragment that routes each queued message's command back into that
 * fragment's dispatchCommand.
 */
package vn.talribex.apps.ionline.chat;

import android.os.Message;

import vn.talribex.apps.ionline.handler.QueuedHandler;
import vn.talribex.apps.ionline.handler.card.TypedValue;

final class BaseFragmentHandler
extends QueuedHandler {
    final BaseFragment owner;

    BaseFragmentHandler(BaseFragment baseFragment) {
        this.owner = baseFragment;
    }

    @Override
    protected final void processMessage(Message message) {
        try {
            this.owner.dispatchCommand((TypedValue)message.obj);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
