/*
 * Popup-menu dismiss listener that puts the add icon back on the image view that
 * ItemActionListener switched to the sub icon when it opened the menu.
 */
package vn.talribex.apps.ionline.chat;

import android.widget.ImageView;

import vn.talribex.apps.ionline.ui.popup.menu.PopupDismissListener;
import ivegas.taltenor2015.vegasok1.bai1202.R;

final class DismissIconCallback implements PopupDismissListener {
	final ItemActionListener itemAction;
	private final ImageView iconView;

	DismissIconCallback(ItemActionListener itemAction, ImageView iconView) {
		this.itemAction = itemAction;
		this.iconView = iconView;
	}

	@Override
	public final void onDismiss() {
		iconView.setImageResource(R.drawable.add_icon);
	}
}
