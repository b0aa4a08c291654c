// Stand-in for the Facebook Android SDK 3 SessionDefaultAudience (the SDK is a sign-in service and is not served here).
package com.facebook;

public enum SessionDefaultAudience {
    NONE,
    ONLY_ME,
    FRIENDS,
    EVERYONE
}
