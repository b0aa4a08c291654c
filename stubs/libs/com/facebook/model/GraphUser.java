// Stand-in for the Facebook Android SDK 3 GraphUser (the SDK is a sign-in service and is not served here).
package com.facebook.model;

public interface GraphUser {

    String getId();

    String getName();
}
