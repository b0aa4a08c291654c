package vn.talribex.apps.ionline.format;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.SeatController;

/**
 * A seat's tip or chat bubble: a popup around the text view popup_text of its layout. The
 * content is measured on every text change, so its size is known before it is shown.
 */
public class CardPopup extends PopupWindow {
	private final TextView textView;
	private int sitIndex;
	private boolean chat;
	private SeatController seat;
	private Message dismissMessage;

	public CardPopup(Context context, int layoutId) {
		super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView = (TextView) getContentView().findViewById(R.id.popup_text);
	}

	public final void setText(CharSequence text) {
		textView.setText(text);
		getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	public final CharSequence getText() {
		return textView.getText();
	}

	public final void setSitIndex(int sitIndex) {
		this.sitIndex = sitIndex;
	}

	public final int getSitIndex() {
		return sitIndex;
	}

	public final void setChat(boolean chat) {
		this.chat = chat;
	}

	public final boolean isChat() {
		return chat;
	}

	public final void setSeat(SeatController seat) {
		this.seat = seat;
	}

	public final SeatController getSeat() {
		return seat;
	}

	/**
	 * The message that dismisses this popup later; a dismiss before it drops the message.
	 */
	public final void setDismissMessage(Message message) {
		this.dismissMessage = message;
	}

	@Override
	public void dismiss() {
		if (dismissMessage != null && dismissMessage.getTarget() != null) {
			dismissMessage.getTarget().removeMessages(dismissMessage.what, this);
		}
		dismissMessage = null;
		super.dismiss();
	}
}
