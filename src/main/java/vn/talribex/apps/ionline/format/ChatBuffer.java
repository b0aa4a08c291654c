/*
 * Adapts a list of chat lines for a list view: each row is a TextView showing "name: text", run
 * through ChatRepository's formatter. The list is kept by reference, so lines added to it
 * elsewhere appear after notifyDataSetChanged.
 */
package vn.talribex.apps.ionline.format;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import vn.talribex.apps.ionline.chat.ChatRepository;

/**
 * The table chat's lines, oldest first, each shown as "name: text" with its emoticons.
 */
public final class ChatBuffer extends BaseAdapter {
	private final Context context;
	private final List<ChatMessage2> lines;

	public ChatBuffer(Context context, List<ChatMessage2> lines) {
		this.context = context;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; any other view is dropped and a new
		// one made.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ChatMessage2 line = lines.get(position);
		row.setText(ChatRepository.with(context).format(line.name + ": " + line.text));
		return row;
	}
}
