/*
 * Downloads text through ParseUtils.download in the background and passes it to a TextCallback on
 * the UI thread. A download exception gives null, and then nothing is delivered, just as when the
 * callback is null.
 */
package vn.talribex.apps.ionline.support;

import android.os.AsyncTask;

final class FetchTextTask extends AsyncTask {
	private final TextCallback callback;
	private final String url;

	FetchTextTask(String url, TextCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	private String fetchText() {
		String result = null;
		try {
			result = ParseUtils.download(this.url);
			String msg = "url: " + this.url;
		} catch (Exception ignored) {
		}
		return result;
	}

	protected final Object doInBackground(Object[] args) {
		return fetchText();
	}

	protected final void onPostExecute(Object result) {
		String text = (String) result;
		if ((text != null) && (this.callback != null))
			this.callback.onTextLoaded(text);
	}
}
