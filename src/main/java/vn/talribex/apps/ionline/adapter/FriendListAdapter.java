package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;

import vn.talribex.apps.ionline.chat.ChatMessage;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.format.FriendStore;
import vn.talribex.apps.ionline.support.Base64Codec;

/**
 * Adapter for showing a friend list.
 *
 */
public final class FriendListAdapter extends ArrayAdapter<ChatMessage> implements View.OnClickListener {
	/**
	 * Inflate a friend view.
	 */
	private LayoutInflater inflater;
	/**
	 * The raw friend data.
	 */
	private ArrayList<ChatMessage> friends;
	/**
	 * Accessor to friendship and related data.
	 */
	protected FriendStore friendStore;
	/**
	 * Holder for avatar images.
	 */
	private Map<String, Bitmap> avatars;
	/**
	 * Callback when user click to a friend action.
	 */
	private OnFriendActionListener listener;

	/**
	 * Create a friend list adapter.
	 * 
	 * @param context the active calling activity
	 * @param items the list housing raw data
	 * @param bmps holder for avatar images
	 */
	public FriendListAdapter(Context context, ArrayList<ChatMessage> items, Map<String, Bitmap> bmps) {
		super(context, R.layout.friend_list_item, items);
		friends = items;
		this.friendStore = ChatRepository.with(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.avatars = bmps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		FriendViewHolder2 holder;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.friend_list_item, null);

			holder = new FriendViewHolder2();
			holder.avatar = (ImageView) rowView.findViewById(R.id.friend_avatar);
			holder.name = (TextView) rowView.findViewById(R.id.friend_username);
			holder.status = (TextView) rowView.findViewById(R.id.friend_status);
			holder.count = (TextView) rowView.findViewById(R.id.count_msg);
			// The counter must not take clicks or focus, so that taps reach the row and its
			// control area.
			holder.count.setClickable(false);
			holder.count.setFocusableInTouchMode(false);
			holder.count.setFocusable(false);
			holder.controlArea = rowView.findViewById(R.id.area_control);
			holder.onlineIcon = rowView.findViewById(R.id.friend_online_icon);
			// A single listener, the adapter itself, serves every row; the row's message travels
			// in the control area's tag.
			holder.controlArea.setOnClickListener(this);

			rowView.setTag(holder);
		} else {
			holder = (FriendViewHolder2) rowView.getTag(); 
		}

		ChatMessage message = friends.get(position);
		String userDisplay;
		// Re-tagged on every bind because a recycled row shows a different friend.
		holder.controlArea.setTag(message);
		if (message.hasDisplayName()) {
			userDisplay = message.displayName;
		} else {
			userDisplay = message.userName;
		}

		holder.name.setText(userDisplay);
		// The status bytes are shown as their Base64 text.
		holder.status.setText(new String(Base64Codec.encode(message.statusBytes)));
		// Unread messages are looked up by the shown name, which is the display name when one
		// exists.
		int countMsg = ChatRepository.getInstance().getUnread(userDisplay);
		holder.count.setText(countMsg + "");
		holder.count.setVisibility(countMsg == 0 ? View.GONE : View.VISIBLE);
		Bitmap avatarBitmap = avatars.get(message.avatarKey);
		if (avatarBitmap != null) {
			holder.avatar.setImageBitmap(avatarBitmap);
		} else {
			holder.avatar.setImageDrawable(null);
		}

		return rowView;
	}

	/**
	 * Set the callback when user click to a friend item.
	 * 
	 * @param listener the callback
	 */
	public void setOnFriendActionListener(OnFriendActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		ChatMessage item = (ChatMessage) v.getTag();
		if (listener != null) {
			// The online icon is passed as the trigger view when it is found inside the clicked
			// view; otherwise the clicked view itself is passed.
			View btn = v.findViewById(R.id.friend_online_icon);
			listener.onFriendAction((btn == null) ? v : btn, item);
		}
	}
}
