package vn.talribex.apps.ionline.support.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's messaging app with the number and text filled in (SMS top-up and SMS links);
 * the user sends it.
 */
public final class SmsSender {
	public static void send(Context context, String phone, String text) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", text);
		context.startActivity(intent);
	}
}
