/*
 * Background request for the product list. run builds a key=value query string from
 * attribute-table keys and the current user, encodes it, posts it to the payment URL and parses
 * the JSON reply into a PaymentResult. When a callback is given, every outcome reaches it through
 * the handler, so onResult runs on the handler's thread rather than this one.
 */
package vn.talribex.apps.ionline.model;

import android.content.Context;
import android.os.Handler;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.Encoder;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class ProductTask implements Runnable {
	private final Context context;
	private final Handler handler;
	private final ResultCallback callback;

	ProductTask(Context context, Handler handler, ResultCallback callback) {
		this.context = context;
		this.handler = handler;
		this.callback = callback;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			Context context = this.context;
			Map<String, String> params = new HashMap<String, String>();
			Encoder encoder = new Encoder(AttrTable.getInstance().getName(172));
			StringBuffer buf = new StringBuffer();

			// Unlike PaymentClient.pay, this uses ExtTable entry 118 instead of 117 and sends no
			// user name, product id or token.
			buf.append(AttrTable.getInstance().getName(169)).append("=").append(ExtTable.getInstance().nameAt(118));
			buf.append("&").append(AttrTable.getInstance().getName(118)).append("=android");
			buf.append("&").append(AttrTable.getInstance().getName(170)).append("=30");

			buf.append("&").append(AttrTable.getInstance().getName(117)).append("=").append(AppState.user.author);
			buf.append("&").append(AttrTable.getInstance().getName(171)).append("=").append(AppState.user.publisher);
			buf.append("&").append(AttrTable.getInstance().getName(177)).append("=").append(context.getApplicationContext().getPackageName());

			String text = "buf: " + buf.toString();
			params.put(AttrTable.getInstance().getName(146), encoder.encode(buf.toString()));
			String response = ParseUtils.post(context.getString(R.string.pay_url), params);
			String text2 = "data: " + response;
			JSONObject jsonObject = new JSONObject(response);
			PaymentResult result = new PaymentResult(jsonObject);
			// Code 0 counts as success, and the reply's data array is passed along. If data is
			// missing, getJSONArray throws, and the catch reports a failure instead.
			if (result.getCode() == 0) {
				if (callback != null) {
					handler.post(new ResultRunnable(callback, result, jsonObject.getJSONArray("data"), response));
				}
			} else if (callback != null) {
				// Other codes pass the raw reply but no array.
				handler.post(new ResultRunnable(callback, result, null, response));
			}
		} catch (Exception ex) {
			// Any exception, including a network, JSON or null-user failure, is reported as code 3
			// with an empty message and with no array or raw text.
			if (callback != null) {
				handler.post(new ResultRunnable(callback, new PaymentResult(""), null, null));
			}
		}
	}
}
