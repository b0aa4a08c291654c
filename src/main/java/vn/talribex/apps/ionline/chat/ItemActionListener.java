/*
 * Handles the action icon on EndlessListFragment3 rows: a visible item gets a three-entry popup
 * menu whose picks go to the fragment, and any other item gets a removal confirmation that sends
 * the item's level.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.ImageView;

import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.adapter.OrderActionListener;
import vn.talribex.apps.ionline.dialog.DialogFactory;
import vn.talribex.apps.ionline.model.OrderInfo;

final class ItemActionListener implements OrderActionListener {
	final EndlessListFragment3 owner;

	ItemActionListener(EndlessListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemAction(View view, OrderInfo item) {
		if (item.visible) {
			// The tapped view must be an ImageView; it shows the sub icon while the menu is open,
			// and DismissIconCallback restores the add icon.
			ImageView icon = (ImageView) view;
			icon.setImageResource(R.drawable.sub_icon);
			ListItemHolder menu = new ListItemHolder(owner.getActivity(), 2);
			menu.setOnDismissListener(new DismissIconCallback(this, icon));
			// The entries carry action ids 2, 1 and 0.
			menu.addItem(EndlessListFragment3.createMenuItem(owner, 2, R.string.view_info));
			menu.addItem(EndlessListFragment3.createMenuItem(owner, 1, R.string.email_remove));
			menu.addItem(EndlessListFragment3.createMenuItem(owner, 0, R.string.email_report));
			menu.setListener(owner);
			menu.setData(item);
			menu.show(view);
		} else {
			String message = owner.getResources().getString(R.string.qst_remove_email);
			DialogFactory.showSimpleConfirm(message, new RemoveFriendCallback2(this, item), owner.popupHost);
		}

	}
}
