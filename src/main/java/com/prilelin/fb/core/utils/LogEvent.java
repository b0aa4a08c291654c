package com.prilelin.fb.core.utils;

/**
 * The messages the actions log when they cannot run.
 */
public enum LogEvent {

    LOGIN("You are not logged in");

    private final String message;

    LogEvent(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
