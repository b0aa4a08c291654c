// Stand-in for the Facebook Android SDK 3 AppEventsLogger: it only logs, nothing is sent anywhere.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context) {
        Log.d("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
