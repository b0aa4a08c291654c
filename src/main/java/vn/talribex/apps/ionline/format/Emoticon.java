package vn.talribex.apps.ionline.format;

import ivegas.taltenor2015.vegasok1.bai1202.R;

/**
 * One emoticon: the code typed into chat text and the picture FriendStore shows in its place. ALL
 * is the emoticon grid of the chat window, in grid order.
 */
public final class Emoticon {
	public final String code;
	public final int drawableId;

	public static final Emoticon[] ALL = {
			new Emoticon(":)", R.drawable.emo_smile),
			new Emoticon(":(", R.drawable.emo_sad),
			new Emoticon(":D", R.drawable.emo_laugh),
			new Emoticon(";)", R.drawable.emo_wink),
			new Emoticon(":P", R.drawable.emo_tongue),
			new Emoticon(":O", R.drawable.emo_surprise),
			new Emoticon("<3", R.drawable.emo_love),
			new Emoticon(":@", R.drawable.emo_angry) };

	public Emoticon(String code, int drawableId) {
		this.code = code;
		this.drawableId = drawableId;
	}

	/**
	 * The emoticon whose code starts at index in text, or null.
	 */
	public static Emoticon at(CharSequence text, int index) {
		for (Emoticon e : ALL) {
			int end = index + e.code.length();
			if (end <= text.length() && e.code.contentEquals(text.subSequence(index, end))) {
				return e;
			}
		}
		return null;
	}
}
