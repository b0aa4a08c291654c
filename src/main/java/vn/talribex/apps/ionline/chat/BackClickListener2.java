package vn.talribex.apps.ionline.chat;

import android.view.View;

/**
 * Back button that closes the owning ProfileTabs.
 */
final class BackClickListener2 implements View.OnClickListener 
{
	final ProfileTabs owner;
	
	BackClickListener2(ProfileTabs owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.dismiss();
	}
}
