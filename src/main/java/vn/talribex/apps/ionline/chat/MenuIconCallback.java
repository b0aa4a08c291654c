/*
 * Dismiss handler for the friend popup menu: it restores add_icon on the ImageView that
 * FriendMenuListener switched to sub_icon when the menu opened.
 */
package vn.talribex.apps.ionline.chat;

import android.widget.ImageView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.ui.popup.menu.PopupDismissListener;

final class MenuIconCallback implements PopupDismissListener {
	MenuIconCallback(FriendMenuListener owner, ImageView img2) {
		super();
		this.owner = owner;
		this.img2 = img2;
	}

	final FriendMenuListener owner;

	private final ImageView img2;

	@Override
	public final void onDismiss() {
		img2.setImageResource(R.drawable.add_icon);
	}
}
