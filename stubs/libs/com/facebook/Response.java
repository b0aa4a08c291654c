// Stand-in for the Facebook Android SDK 3 Response of a Request (see Request).
package com.facebook;

public class Response {

    private final FacebookException error;

    Response(FacebookException error) {
        this.error = error;
    }

    public final FacebookException getError() {
        return error;
    }
}
