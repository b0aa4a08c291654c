/*
 * Receives a payment result, an optional data array and the raw reply text.
 */
package vn.talribex.apps.ionline.model;

import org.json.JSONArray;

public abstract interface ResultCallback {
	public abstract void onResult(PaymentResult result,
			JSONArray array, String raw);
}
