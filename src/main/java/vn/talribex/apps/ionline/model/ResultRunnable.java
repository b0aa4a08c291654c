/*
 * Delivers one result to a callback when a handler runs it. Exceptions thrown by the callback are
 * printed and swallowed, so they do not escape into the handler's thread.
 */
package vn.talribex.apps.ionline.model;

import org.json.JSONArray;

final class ResultRunnable implements Runnable {
	private final ResultCallback callback;
	private final PaymentResult result;
	private final JSONArray array;
	private final String raw;

	ResultRunnable(ResultCallback callback, PaymentResult result,
			JSONArray array, String raw) {
		this.callback = callback;
		this.result = result;
		this.array = array;
		this.raw = raw;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			callback.onResult(result, array, raw);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
