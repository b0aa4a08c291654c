/*
 * Requests the next page for EndlessListFragment2 when its list asks for more, choosing the kind
 * of request by the fragment's request id.
 */
package vn.talribex.apps.ionline.chat;

import android.widget.AbsListView;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.widget.EndlessScrollListener;

final class LoadMoreScrollListener implements EndlessScrollListener {
	final EndlessListFragment2 owner;

	LoadMoreScrollListener(EndlessListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		// Id -2 and id -1 each select a fixed request, Integer.MIN_VALUE sends nothing, and any
		// other id is sent with the offset. The offset is the number of loaded items, for example
		// 40 after two pages of 20.
		int requestId = this.owner.getRequestId();
		if (requestId == -2) {
			CommandSender.takePacket().sendBatch(this.owner.items.size());
		} else if (requestId == -1) {
			CommandSender.takePacket().sendPage(this.owner.items.size());
		} else if (requestId != Integer.MIN_VALUE) {
			CommandSender.takePacket().sendSizedPair(this.owner.items.size(), requestId);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {}
}
