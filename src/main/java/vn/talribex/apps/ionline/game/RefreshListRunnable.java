/*
 * Deferred call that places the mail tutorial hint for one tab and list; MailTabsFragment posts it
 * to the list once the list has loaded.
 */
package vn.talribex.apps.ionline.game;

import android.widget.ListView;

import vn.talribex.apps.ionline.chat.BaseFragment;

final class RefreshListRunnable  implements Runnable{
	final MailTabsFragment parent;

	private final BaseFragment item;
	private final ListView list;

	RefreshListRunnable(MailTabsFragment p, BaseFragment item,ListView v){
		this.parent=p;
		this.item=item;
		this.list=v;

	}

	@Override
	public void run() {
		parent.showTutorialHint(item, list);
	}

}
