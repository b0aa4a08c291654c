/*
 * Callbacks FriendAdapter2 makes when a row's area control or play button is clicked.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;

import vn.talribex.apps.ionline.model.CardDetails;

public interface FriendActionListener {
    void onAreaClick(View view, CardDetails fr);

    void onPlayClick(CardDetails fr);
}
