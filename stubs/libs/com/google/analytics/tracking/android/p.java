// Stand-in for the Google Analytics v3 tracker that the app calls under its shrunk name p
// (EasyTracker: a(Context) = getInstance, a(Activity) = activityStart, a() = activityStop).
// Nothing is sent: it only logs.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class p {

    private static p instance;

    public static p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public void a(Activity activity) {
        Log.d("Analytics", "activityStart " + activity.getLocalClassName());
    }

    public void a() {
        Log.d("Analytics", "activityStop");
    }
}
