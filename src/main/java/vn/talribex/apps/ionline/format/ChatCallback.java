package vn.talribex.apps.ionline.format;

/**
 * Receives a line the player typed in the table chat.
 */
public interface ChatCallback {
	void onPollResult(String text);
}
