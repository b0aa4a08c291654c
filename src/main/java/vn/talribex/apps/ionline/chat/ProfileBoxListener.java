/*
 * Callback that receives the displayed user and the id of the clicked profile button.
 */
package vn.talribex.apps.ionline.chat;

import vn.talribex.apps.ionline.model.UserInfo;

public interface ProfileBoxListener {
	public void onProfileAction(UserInfo user, int viewId);
}
