package vn.talribex.apps.ionline.widget;

import android.view.View;

import vn.talribex.apps.ionline.model.Task;
import vn.talribex.apps.ionline.registry.GameId;

/**
 * A click on a bottom menu slot: the other slots are unselected and the slot's task goes to the
 * menu listener. A task that was not sent stays highlighted, so the server's next offer of it
 * sends it.
 */
final class MenuItemListener implements View.OnClickListener {
	final BottomMenu menu;

	MenuItemListener(BottomMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		ItemMenu item = (ItemMenu) v;
		Task task = item.getTask();
		if (task != null && item.isActive()) {
			menu.deselectOthers(item);
			boolean sent = menu.menuListener != null
					&& menu.menuListener.onItemAction(item, GameId.fromName(task.getName()).value, task.getName());
			item.setHighlighted(!sent);
		}
	}
}
