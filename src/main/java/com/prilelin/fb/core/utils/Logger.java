/*
 * Writes Android log lines tagged with the caller's class name, but only when enabled or verbose
 * is true. Each entry starts with a separator line and a level prefix, and verbose adds a stack
 * trace.
 */
package com.prilelin.fb.core.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {

    /**
     * Public and static, so any code can switch output on; both flags start false, which keeps
     * every method silent.
     */
    public static boolean enabled = false;

    /**
     * Verbose alone also turns logging on, not just the stack traces.
     */
    public static boolean verbose = false;

    private static String getCallerStack() {
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        // A new Throwable captures the current stack; its trace also lists getCallerStack and the
        // log method above the real caller.
        Throwable t = new Throwable();
        t.printStackTrace(printWriter);
        return result.toString();
    }

    public static <T> void logInfo(Class<T> clazz, String message) {
        if (Logger.enabled || Logger.verbose) {
            String tag = clazz.getName();
            Log.i(tag, "-----");
            Log.i(tag, LogLevel.INFO + ": " + message);
            if (Logger.verbose) {
                Log.i(tag, getCallerStack());
            }
        }
    }

    public static <T> void logError(Class<T> clazz, String message, Throwable e) {
        if (Logger.enabled || Logger.verbose) {
            String tag = clazz.getName();
            Log.e(tag, "-----");
            // Unlike logErrorMessage, this passes e, so its stack trace is logged too.
            Log.e(tag, LogLevel.ERROR + ": " + message, e);
            if (Logger.verbose) {
                Log.e(tag, getCallerStack());
            }
        }
    }

    public static <T> void logWarning(Class<T> clazz, String message) {
        if (Logger.enabled || Logger.verbose) {
            String tag = clazz.getName();
            Log.w(tag, "-----");
            Log.w(tag, LogLevel.WARNING + ": " + message);
            if (Logger.verbose) {
                Log.w(tag, getCallerStack());
            }
        }
    }

    public static <T> void logErrorMessage(Class<T> clazz, String message) {
        if (Logger.enabled || Logger.verbose) {
            String tag = clazz.getName();
            Log.e(tag, "-----");
            Log.e(tag, LogLevel.ERROR + ": " + message);
            if (Logger.verbose) {
                Log.e(tag, getCallerStack());
            }
        }
    }

}
