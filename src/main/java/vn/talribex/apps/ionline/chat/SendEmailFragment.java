/*
 * Composes a message with sender, title and body fields. A preset address locks the sender field
 * and moves focus to the title. It works whether set before or after the views exist, because
 * setPresetEmail and initViews both call prefillSender. SendEmailClickListener does the sending
 * and reads senderField, titleField and senderEditable directly.
 */
package vn.talribex.apps.ionline.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class SendEmailFragment extends BaseFragment {

	EditText senderField;

	EditText titleField;

	private String presetEmail;

	/**
	 * Read only in initViews, so hideFriendButton has to be called before the views are built.
	 */
	private boolean showFriendButton = true;

	/**
	 * True when no preset address was given; it decides whether sending clears the sender field.
	 */
	boolean senderEditable = true;

	@Override
	public int getLayoutId() {
		return R.layout.send_email;
	}

	@Override
	public void initViews(View view) {
		Button sendButton = (Button) view.findViewById(R.id.send_email);
		senderField = (EditText) view.findViewById(R.id.msg_sender);
		titleField = (EditText) view.findViewById(R.id.msg_title);
		prefillSender(presetEmail);
		EditText contentField = (EditText) view.findViewById(R.id.msg_content);
		contentField.setOnTouchListener(new EmailTouchListener(this));
		Button friendButton = (Button) view.findViewById(R.id.friend_button);
		if (showFriendButton) {
			ClickAnimUtil.setClickListener(friendButton, new AddFriendClickListener(this));
		} else {
			friendButton.setVisibility(View.GONE);
		}

		ClickAnimUtil.setClickListener(sendButton, new SendEmailClickListener(this, contentField));
	}

	public void setPresetEmail(String email) {
		this.presetEmail = email;
		this.senderEditable = TextUtils.isEmpty(email);
		prefillSender(email);
	}

	@Override
	public void onCommand(TypedValue value) {}

	public void prefillSender(String email) {
		// Does nothing before the views exist or for an empty address, which leaves the field's
		// enabled state unchanged.
		if (this.senderField != null && !TextUtils.isEmpty(email)) {
			this.senderField.setText(email);
			this.senderField.setEnabled(false);
			if (this.titleField != null) {
				this.titleField.requestFocus();
				showKeyboard(this.titleField);
			}
		}
	}

	public void hideFriendButton() {
		this.showFriendButton = false;
	}
}
