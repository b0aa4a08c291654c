/*
 * Gives MoneyPointWidget a WeakHandler by passing the widget to the superclass and keeping it as
 * owner; dispatched messages reach an empty body.
 */
package vn.talribex.apps.ionline.widget;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class MoneyPointHandler extends WeakHandler {
    final MoneyPointWidget owner;

    MoneyPointHandler(MoneyPointWidget owner, MoneyPointWidget target) {
        super(target);
        this.owner = owner;
    }

    @Override
    protected final void dispatchMessage(Object thiz, Message message) {
    }
}
