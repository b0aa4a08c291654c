package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.support.Base64Codec;

/**
 * Private chat window with the user named by the title. It shows the stored thread with that user,
 * sends the typed line (ext 31, attribute 68 the receiver, 67 the Base64 text) and reports typing
 * through sendFlag. The server echoes every line back, and the host adds it with addMessage.
 */
public final class ChatFragment extends BaseFragment implements View.OnClickListener {
	View overlayView;
	EditText inputText;
	/**
	 * Steps left before typing counts as stopped; every key press starts it again.
	 */
	int inputState;
	/**
	 * Set while the input is changed by the code rather than by the user.
	 */
	boolean inputPaused;
	TypingWatcher inputWatcher = new TypingWatcher(this);
	private ChatMessage chatItem;
	private Map<String, Bitmap> bitmapCache;
	private MessageAdapter adapter;
	private ListView listView;
	private TextView typingLabel;

	@Override
	public int getLayoutId() {
		return R.layout.chat_fragment;
	}

	private List<ChatMessage> thread() {
		return ChatRepository.getInstance().getThread(getTitle());
	}

	@Override
	public void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list_view_id);
		adapter = new MessageAdapter(getActivity(), thread());
		listView.setAdapter(adapter);
		listView.setSelection(adapter.getCount() - 1);
		typingLabel = (TextView) view.findViewById(R.id.chat_typing_label);
		inputText = (EditText) view.findViewById(R.id.chat_input);
		inputText.setOnEditorActionListener(new SearchEditorActionListener(this));
		inputText.addTextChangedListener(new SearchTextWatcher(this));
		overlayView = view.findViewById(R.id.emoticon_overlay);
		overlayView.setOnClickListener(new HideOnClickListener(this));
		GridView grid = (GridView) view.findViewById(R.id.emoticon_grid);
		grid.setAdapter(new EmoticonAdapter(getActivity()));
		grid.setOnItemClickListener(new SuggestionClickListener(this));
		view.findViewById(R.id.emoticon_button).setOnClickListener(this);
		view.findViewById(R.id.send_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_button) {
			submitInput();
		} else {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the typed line; a blank line is not sent.
	 */
	void submitInput() {
		String text = inputText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(31));
		map.put(AttrTable.getInstance().getName(68), getTitle());
		map.put(AttrTable.getInstance().getName(67), Base64Codec.encode(text.getBytes()));
		CommandSender.takePacket().sendMap(map, false);
		inputPaused = true;
		inputText.setText(null);
		inputPaused = false;
		inputWatcher.setActive(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		inputWatcher.setActive(false);
	}

	@Override
	public void onCommand(TypedValue value) {
	}

	public void setBitmapCache(Map<String, Bitmap> bitmapCache) {
		this.bitmapCache = bitmapCache;
	}

	public void setChatItem(ChatMessage item) {
		this.chatItem = item;
	}

	public ChatMessage getChatItem() {
		return chatItem;
	}

	public int getCount() {
		return thread().size();
	}

	public ChatMessage getItemAt(int index) {
		return thread().get(index);
	}

	/**
	 * Stores the line in the thread with this user and shows it; the host counts it unread when
	 * this tab is not the one shown.
	 */
	public void addMessage(ChatMessage message) {
		ChatRepository.getInstance().keep(message);
		thread().add(message);
		refreshList();
	}

	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	public void setTypingLabelVisible(boolean visible) {
		if (typingLabel != null) {
			typingLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
