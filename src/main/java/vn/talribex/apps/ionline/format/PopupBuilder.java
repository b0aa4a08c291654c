package vn.talribex.apps.ionline.format;

import android.content.Context;

import vn.talribex.apps.ionline.util.ObjectPool;

/**
 * Makes and reuses the popups of one seat and kind, all with the same layout.
 */
public final class PopupBuilder extends ObjectPool {
	private final Context context;
	private int layoutId;
	private CharSequence text;

	public PopupBuilder(Context context) {
		this.context = context;
	}

	public final void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * The text a new popup starts with.
	 */
	public final void setText(CharSequence text) {
		this.text = text;
	}

	@Override
	protected final Object create() {
		CardPopup popup = new CardPopup(context, layoutId);
		popup.setText(text);
		return popup;
	}
}
