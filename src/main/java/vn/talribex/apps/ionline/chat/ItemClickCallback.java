package vn.talribex.apps.ionline.chat;

import android.view.View;

import vn.talribex.apps.ionline.model.ChargeItem;

/**
 * Told which charge item (card, SMS or in-app product) was tapped, with the row that showed it.
 */
public interface ItemClickCallback {
    void onItemClick(ChargeItem item, View view);
}
