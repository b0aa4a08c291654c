package vn.talribex.apps.ionline.adapter;

import android.view.View;

import vn.talribex.apps.ionline.chat.ChatMessage;

/**
 * 
 * Callback to user clicking on a friend item.
 * 
 *
 */
public interface OnFriendActionListener {
	/**
	 * Notify clicking.
	 * 
	 * @param triggerView the clicked view
	 * @param item the friend data
	 */
	void onFriendAction(View triggerView, ChatMessage item);
}
