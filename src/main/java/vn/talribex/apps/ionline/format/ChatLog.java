package vn.talribex.apps.ionline.format;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

/**
 * The table chat: the lines said at the table and a box to say one. A line sent goes to the
 * callback and closes the chat.
 */
public final class ChatLog extends Dialog implements View.OnClickListener {
	private final ChatBuffer buffer;
	private final ListView listView;
	private final EditText input;
	private ChatCallback callback;

	public ChatLog(Context context, ChatBuffer buffer) {
		super(context);
		this.buffer = buffer;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_log);
		listView = (ListView) findViewById(R.id.chat_log_list);
		listView.setAdapter(buffer);
		input = (EditText) findViewById(R.id.chat_log_input);
		findViewById(R.id.chat_log_send).setOnClickListener(this);
	}

	public final void setCallback(ChatCallback callback) {
		this.callback = callback;
	}

	public final void open() {
		refresh();
		show();
	}

	/**
	 * Shows lines added since, scrolled to the newest.
	 */
	public final void refresh() {
		buffer.notifyDataSetChanged();
		listView.setSelection(buffer.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (!TextUtils.isEmpty(text) && callback != null) {
			input.setText("");
			callback.onPollResult(text);
			dismiss();
		}
	}
}
