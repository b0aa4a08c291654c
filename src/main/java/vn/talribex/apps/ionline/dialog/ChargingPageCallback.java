/*
 * Forwards text loaded for a charging tab straight to that tab's dispatchCommand as a TypedValue
 * of type -1, with no checks on the text.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.support.TextCallback;

final class ChargingPageCallback implements TextCallback {
    final ChargingDialog dialog;
    private final BaseFragment item;

    ChargingPageCallback(ChargingDialog chargingDialog, BaseFragment baseFragment) {
        this.dialog = chargingDialog;
        this.item = baseFragment;
    }

    @Override
    public final void onTextLoaded(String text) {
        this.item.dispatchCommand(new TypedValue(-1, text));
    }
}
