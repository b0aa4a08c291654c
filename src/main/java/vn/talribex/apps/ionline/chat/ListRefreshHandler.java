/*
 * Redraws EndlessListFragment2's list when a message arrives; onImageUpdated posts these after
 * storing a bitmap. Any message triggers the redraw and its content is ignored.
 */
package vn.talribex.apps.ionline.chat;

import android.os.Message;

import vn.talribex.apps.ionline.handler.WeakHandler;

final class ListRefreshHandler extends WeakHandler {
	final EndlessListFragment2 owner;

	ListRefreshHandler(EndlessListFragment2 owner, EndlessListFragment2 fragment) {
		super(fragment);
		this.owner = owner;
	}

	@Override
	protected void dispatchMessage(Object fragment, Message msg) {
		if (this.owner.adapter != null) {
			this.owner.adapter.notifyDataSetChanged();
		}
	}
}
