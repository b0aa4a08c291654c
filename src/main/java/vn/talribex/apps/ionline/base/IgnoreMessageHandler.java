/*
 * Weak-reference handler whose dispatchMessage does nothing, so every message sent to it is
 * dropped without effect.
 */
package vn.talribex.apps.ionline.base;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class IgnoreMessageHandler extends WeakHandler {

    final GameBaseActivity owner;

    IgnoreMessageHandler(GameBaseActivity context, GameBaseActivity owner) {
        super(owner);
        this.owner = context;
    }

    @Override
    protected final void dispatchMessage(Object owner, Message msg) {
        // nothing here
    }
}
