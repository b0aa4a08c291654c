// Stand-in for the Facebook Android SDK 3 FacebookException (the SDK is a sign-in service and is not served here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
