/*
 * Handles Google Cloud Messaging callbacks. Each message becomes a notification that opens iVG
 * with the message text and briefly wakes the screen. The first registration id is kept in
 * AppState.pendingUrl and in shared preferences, and registration errors are logged.
 */
package taltenor.ivg.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Timer;

import vn.talribex.apps.ionline.registry.AppState;

public class GCMIntentService extends GCMBaseIntentService{

	public GCMIntentService() {

		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		// display message as a notification

		Intent launchIntent = new Intent(this, iVG.class);
        launchIntent.putExtra("message", message);

		// FLAG_UPDATE_CURRENT with request code 0 makes each message overwrite the extras of the
		// existing pending intent, so an older notification opens with the newest message.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Notification notification = builder.setSmallIcon(R.drawable.icon).setWhen(System.currentTimeMillis()).setContentTitle(getString(R.string.app_name)).setContentText(message).setContentIntent(pendingIntent).getNotification();
        // Auto cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // Using the same id for every message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(R.string.app_name, notification);

		// release a wake lock in five seconds
		PowerManager pm = (PowerManager) context.getSystemService("power");
		// A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on as the notification
		// arrives.
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
				PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
		wakeLock.acquire();

		new Timer().schedule(new WakeLockReleaser(this, wakeLock), 5000);
	}

	@Override
	protected final void onRegistered(Context context, String id) {
		// Only the first id is stored; later registrations are ignored while pendingUrl is set.
		if (AppState.pendingUrl == null) {
			AppState.pendingUrl = id;

			SharedPreferences preferences = getSharedPreferences("gcmpreference", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("registrationid", id);
			// commit writes the preference synchronously before returning.
			editor.commit();
		}
	}

	@Override
	protected final void onUnregistered(Context context, String id) {
		// The app never asks to unregister, so there is nothing to undo.
	}

	@Override
	protected final void onError(Context context, String errorId) {
		Log.w("GCMIntentService", "registration failed: " + errorId);
	}

}
