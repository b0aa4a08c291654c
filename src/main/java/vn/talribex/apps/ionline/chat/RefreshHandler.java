/*
 * Handler that, for any message, redraws the fragment's adapter once initViews has created it; the
 * message content and the target argument are not used.
 */
package vn.talribex.apps.ionline.chat;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class RefreshHandler extends WeakHandler {
	final FriendListFragment fragment;

	RefreshHandler(FriendListFragment fragment, FriendListFragment target) {
		super(target);
		this.fragment = fragment;
	}

	@Override
	protected final void dispatchMessage(Object target, Message message) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}

	}
}
