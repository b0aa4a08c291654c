package com.prilelin.fb.core;

/**
 * The Facebook permissions the app can ask for at login.
 */
public enum Permission {

    PUBLIC_PROFILE
}
