/*
 * Deferred task posted by TabFragment that sets one indicator tab's icon from its ChargeInfo url,
 * at the position captured when the task was posted.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.model.ChargeInfo;

final class TabScrollRunnable implements Runnable {
	TabScrollRunnable(TabFragment owner, int index, ChargeInfo tab) {
		super();
		this.owner = owner;
		this.position = index;
		this.item = tab;
	}

	final TabFragment owner;

	private final int position;

	private final ChargeInfo item;

	@Override
	public final void run() {
		owner.indicator.setTabIcon(position, item.url);
	}
}
