package vn.talribex.apps.ionline.format;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Formats chat, status and mail text for display: each Emoticon code is shown as its picture.
 */
public final class FriendStore {
	private static FriendStore instance;
	private final Context context;

	private FriendStore(Context context) {
		this.context = context;
	}

	public static synchronized FriendStore getInstance(Context context) {
		if (instance == null) {
			instance = new FriendStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Null gives an empty text; text without codes comes back unchanged.
	 */
	public CharSequence format(String text) {
		if (text == null) {
			return "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int i = 0;
		while (i < text.length()) {
			Emoticon e = Emoticon.at(text, i);
			if (e == null) {
				i++;
				continue;
			}
			builder.setSpan(new ImageSpan(context, e.drawableId, ImageSpan.ALIGN_BOTTOM), i, i + e.code.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			i += e.code.length();
		}
		return builder;
	}
}
