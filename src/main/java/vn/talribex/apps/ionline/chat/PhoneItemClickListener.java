/*
 * Reports the phone number of a tapped contact row in ContactPickerFragment to its pickListener.
 */
package vn.talribex.apps.ionline.chat;

import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	private final ContactPickerFragment owner;

	PhoneItemClickListener(ContactPickerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The row tag holds colon-separated parts. If no part passes isGlobalPhoneNumber, the
			// listener receives null. A missing tag throws, and the tap is dropped without notice.
			String tag = (String) view.getTag();
			String[] split = tag.split(":");
			// first part of the tag that looks like a phone number
			String accepted = null;
			for (String item : split) {
				if (PhoneNumberUtils.isGlobalPhoneNumber(item)) {
					accepted = item;
					break;
				}
			}
			if (this.owner.pickListener != null) {
				this.owner.pickListener.onPhoneSelected(accepted);
			}
		} catch (Exception ex) {
		}
	}
}
