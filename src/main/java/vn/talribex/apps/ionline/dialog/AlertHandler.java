/*
 * Holds an AlertPanel both as the WeakHandler owner and in its own field.
 */
package vn.talribex.apps.ionline.dialog;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class AlertHandler extends WeakHandler<AlertPanel> {
    final AlertPanel panel;

    /**
     * The first argument goes into the field and the second to WeakHandler; AlertPanel passes
     * itself for both.
     */
    AlertHandler(AlertPanel alertPanel, AlertPanel owner) {
        super(owner);
        panel = alertPanel;
    }

    @Override
    protected final void dispatchMessage(AlertPanel owner, Message message) {
    }
}
