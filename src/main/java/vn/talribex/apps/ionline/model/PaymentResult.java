/*
 * Outcome of a payment request: a code that stays -1 until set, and a message. It is built empty,
 * from a local error text with code 3, or from a JSON reply.
 */
package vn.talribex.apps.ionline.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResult {

	int code = -1;
	String message;

	public PaymentResult() {
		super();
	}

	public PaymentResult(String message) {
		code = 3;
		this.message = message;
	}

	/**
	 * A missing key leaves its default, so a reply without code reads as -1. A code value that is
	 * not an int throws JSONException.
	 */
	public PaymentResult(JSONObject obj) throws JSONException {
		if (obj.has("code")) {
			code = obj.getInt("code");
		}

		if (obj.has("message")) {
			message = obj.getString("message");
		}
	}

	public final int getCode() {
		return code;
	}

	public final String getMessage() {
		return message;
	}


	@Override
	public final String toString() {
		return (new StringBuilder("IabResult: ")).append(message)
				.toString();
	}
}
