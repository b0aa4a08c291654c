/*
 * Routes a friend picked in the quick friend dialog into the open action dialog as its target, or
 * into the compose tab's sender field, then closes the friend dialog.
 */
package vn.talribex.apps.ionline.game;

import vn.talribex.apps.ionline.chat.CardSelectListener;
import vn.talribex.apps.ionline.chat.SendEmailFragment;
import vn.talribex.apps.ionline.model.CardResult;

final class FriendSelectListener implements CardSelectListener{
	final MailTabsFragment parent;

	FriendSelectListener(MailTabsFragment p){	
		this.parent=p;
	}

	@Override
	public void onItemSelected(CardResult result) {
		// An action dialog that is showing takes priority; otherwise the pick goes to the compose
		// tab, stored under key 2.
		if(parent.actionDialog!=null && parent.actionDialog.isShowing()){

			
			parent.actionDialog.setTargetName(result.name);
			parent.friendDialog.dismiss();

		}else{

			// Compose tab
			SendEmailFragment composeFragment=(SendEmailFragment)parent.fragments.get(2);
			if(composeFragment!=null){
				composeFragment.prefillSender(result.name);
			}
			parent.friendDialog.dismiss();
		}
	}

}
