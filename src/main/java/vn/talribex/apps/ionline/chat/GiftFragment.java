/*
 * Form screen with a phone field and a content field. The contact button is handed to a
 * GiftListener. When the phone text is non-empty, the send button sends a two-entry map to the
 * server and then empties the phone field. Server commands are ignored, and the content field is
 * only prefilled: its text is not part of the sent map.
 */
package vn.talribex.apps.ionline.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class GiftFragment extends BaseFragment implements View.OnClickListener {
	
	private EditText phoneInput;
	
	private EditText contentInput;
	
	private String defaultContent;

	public GiftFragment() {
		super();
		
	}
	
	/**
	 * Shown only if set before initViews; later calls do not change the displayed text.
	 */
	public final void setDefaultContent(String text) {
		this.defaultContent = text;
	}

	@Override
	public final void initViews(View v) {
		final Button sendBtn = (Button) v.findViewById(R.id.send_button);
		this.phoneInput = (EditText) v.findViewById(R.id.gift_phone_number);
		this.contentInput = (EditText) v.findViewById(R.id.gift_content);
		this.contentInput.setText(defaultContent);
		ClickAnimUtil.setClickListener(sendBtn, this);
		View onBtn = v.findViewById(R.id.gift_contact);
		ClickAnimUtil.setClickListener(onBtn, this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.send_gif;
	}

	@Override
	public final void onCommand(TypedValue typedValue) {
		
	}
	
	/**
	 * Public and optional; with no listener set, the contact button does nothing.
	 */
	public GiftListener listener;
	
	public final void setListener(GiftListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Ignored until initViews has created the input.
	 */
	public final void fillPhone(String phoneNumber) {
		if (phoneInput != null) {
			phoneInput.setText(phoneNumber);
			selectAllOnFocus(this.phoneInput);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_contact:
		    if (listener != null) {
		    	listener.onContactButtonClicked(v);
		    }
			break;
			
		case R.id.send_button:
			if (phoneInput != null) {
				String phone = phoneInput.getText().toString();
				// An empty phone string sends nothing and leaves the field as it is.
				if (!TextUtils.isEmpty(phone)) {
					CommandSender sender = CommandSender.takePacket();
					Map<String, String> map = new HashMap<String, String>();
					// Keys and value come from the shared attribute and extension tables by index:
					// the first entry pairs attribute 22 with extension name 74, and the second
					// pairs attribute 71 with the typed phone.
					map.put(AttrTable.getInstance().getName(22), 
							ExtTable.getInstance().nameAt(74));
					map.put(AttrTable.getInstance().getName(71), 
							phone);
					sender.sendMap(map, false);
					if (phoneInput != null) {
						// Clearing after sending means a second tap finds an empty field and sends
						// nothing more.
						phoneInput.setText(null);
					}
				}
			}
			break;

		default:
			break;
		}
	}

}
