package vn.talribex.apps.ionline.format;

/**
 * One line of the table chat: who said it and what.
 */
public final class ChatMessage2 {
	public final String name;
	public final String text;

	public ChatMessage2(String name, String text) {
		this.name = name;
		this.text = text;
	}
}
