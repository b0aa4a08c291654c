// Stand-in for the Google Analytics v3 exception reporter that the app calls under its shrunk name
// ar. Nothing is sent: it only logs.
package com.google.analytics.tracking.android;

import android.util.Log;

public class ar {

    public static void a(Throwable t) {
        Log.w("Analytics", "exception", t);
    }
}
