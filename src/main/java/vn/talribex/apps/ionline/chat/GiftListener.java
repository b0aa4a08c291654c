/*
 * Callbacks a host implements to receive a chosen phone number or a tap on the contact button.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;

public interface GiftListener {
	
	void onPhoneSelected(String phoneNumber);
	
	void onContactButtonClicked(View v);

}
