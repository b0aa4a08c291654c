package com.prilelin.fb.core;

/**
 * The Facebook permissions the app can ask for at login.
 */
public enum Permission {

    PUBLIC_PROFILE("public_profile");

    private final String value;

    Permission(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
