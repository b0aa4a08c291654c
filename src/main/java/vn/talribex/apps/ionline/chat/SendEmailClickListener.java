/*
 * Checks and sends the message composed in SendEmailFragment. Fields are checked in the order
 * sender, title, content, and the first empty one gets a toast and focus while nothing is sent.
 * Otherwise the title and content are sent Base64-encoded, and the fields are cleared for the next
 * message.
 */
package vn.talribex.apps.ionline.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.support.Base64Codec;

final class SendEmailClickListener implements View.OnClickListener {
	final SendEmailFragment owner;

	private final EditText contentField;

	SendEmailClickListener(SendEmailFragment owner, EditText contentField) {
		this.owner = owner;
		this.contentField = contentField;
	}

	@Override
	public void onClick(View view) {
		String sender = this.owner.senderField.getText().toString();
		String title = this.owner.titleField.getText().toString();
		String content = this.contentField.getText().toString();
		if (TextUtils.isEmpty(sender)) {
			this.owner.showToast(this.owner.getString(R.string.email_address_not_empty));
			this.owner.senderField.requestFocus();
		} else if (TextUtils.isEmpty(title)) {
			this.owner.showToast(this.owner.getString(R.string.email_subject_label));
			this.owner.titleField.requestFocus();
		} else if (TextUtils.isEmpty(content)) {
			this.owner.showToast(this.owner.getString(R.string.email_content_not_empty));
			this.contentField.requestFocus();
		} else {
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			CommandSender.takePacket().sendMessage(sender, -1, Base64Codec.encode(title.getBytes()), Base64Codec.encode(content.getBytes()));
			// A preset, locked sender is kept, and focus moves to the title. Only an editable
			// sender is cleared and focused.
			if (this.owner.senderEditable) {
				this.owner.senderField.setText(null);
				this.owner.senderField.requestFocus();
			} else {
				this.owner.titleField.requestFocus();
			}
			this.owner.titleField.setText(null);
			this.contentField.setText(null);
		}
	}
}
