package vn.talribex.apps.ionline.adapter;

import android.view.View;

import vn.talribex.apps.ionline.model.OrderInfo;

/**
 * Told when the button of a mail row is tapped, with the button and the row's mail.
 */
public interface OrderActionListener {
    void onItemAction(View view, OrderInfo item);
}
