/*
 * Sends a purchase to the payment URL and starts the background product request. pay builds a
 * key=value query string whose keys come from the attribute table, encodes it with an Encoder,
 * posts it as one parameter, and wraps the JSON reply in a PaymentResult. Any exception, or no
 * current user, gives a code 3 result carrying the localized error message. requestAsync runs a
 * ProductTask on a new thread.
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

public final class PaymentClient {
	public static final PaymentResult pay(Context context, String productId, String token) {
		PaymentResult result;
		try {
			// Checked first because the user's name, author and publisher go into the payload
			// below.
			if (AppState.user == null) {
				return new PaymentResult(context.getResources().getString(R.string.iab_error_msg));
			}

			Encoder encoder = new Encoder(AttrTable.getInstance().getName(172));
			Map<String, String> params = new HashMap<String, String>();
			StringBuffer buf = new StringBuffer();
			// Pairs are joined with & in a fixed order, and each value is appended as it is.
			buf.append(AttrTable.getInstance().getName(169)).append("=").append(ExtTable.getInstance().nameAt(117));
			buf.append("&").append(AttrTable.getInstance().getName(118)).append("=android");
			buf.append("&").append(AttrTable.getInstance().getName(170)).append("=30");
			buf.append("&").append(AttrTable.getInstance().getName(35)).append("=").append(AppState.user.name);
			buf.append("&").append(AttrTable.getInstance().getName(117)).append("=").append(AppState.user.author);
			buf.append("&").append(AttrTable.getInstance().getName(171)).append("=").append(AppState.user.publisher);
			buf.append("&").append(AttrTable.getInstance().getName(177)).append("=").append(context.getApplicationContext().getPackageName());
			buf.append("&").append(AttrTable.getInstance().getName(146)).append("=").append(productId);
			buf.append("&").append(AttrTable.getInstance().getName(100)).append("=").append(token);
			String text = "buf2: " + buf.toString();
			// The whole query string travels encoded under a single key, the same attribute name
			// used for the product id inside it.
			params.put(AttrTable.getInstance().getName(146), encoder.encode(buf.toString()));
			String response = ParseUtils.post(context.getString(R.string.pay_url), params);
			String text2 = "data: " + response;
			JSONObject jsonObject = new JSONObject(response);
			result = new PaymentResult(jsonObject);
		} catch (Exception ex) {
			result = new PaymentResult(context.getResources().getString(R.string.iab_error_msg));
		}
		return result;
	}

	public static final void requestAsync(Context context, ResultCallback callback) {
		// The Handler binds to the calling thread's Looper, so the call needs a thread that has
		// one. ProductTask's results are then posted back to that thread.
		Handler handler = new Handler();
		new Thread(new ProductTask(context, handler, callback)).start();
	}
}
