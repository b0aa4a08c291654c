/*
 * Turns each ChatMessage of a conversation into one text row: the sender's name, a colon, then the
 * decoded text with emoticon codes replaced by pictures.
 */
package vn.talribex.apps.ionline.chat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import vn.talribex.apps.ionline.format.FriendStore;
import vn.talribex.apps.ionline.support.Base64Codec;

/**
 * Lines of a ChatFragment: the sender, then the Base64 text decoded with its emoticons shown.
 */
final class MessageAdapter extends ArrayAdapter<ChatMessage> {
	MessageAdapter(Context context, List<ChatMessage> messages) {
		super(context, android.R.layout.simple_list_item_1, messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 has a TextView root, so the view the base adapter inflates or reuses
		// can be cast.
		TextView row = (TextView) super.getView(position, convertView, parent);
		ChatMessage m = getItem(position);
		SpannableStringBuilder text = new SpannableStringBuilder(m.from + ": ");
		// The content is Base64-decoded into bytes and turned into a String with the platform
		// default charset before FriendStore formats it.
		text.append(FriendStore.getInstance(getContext()).format(new String(Base64Codec.decode(m.content))));
		row.setText(text);
		return row;
	}
}
