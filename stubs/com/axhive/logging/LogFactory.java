/*
 * Logs info messages through android.util.Log, tagged with the simple class name.
 */
package com.axhive.logging;

import android.util.Log;

/**
 * Stand-in for the outside logging library com.axhive.logging, which no registry serves: only the
 * members the app calls, logging through android.util.Log.
 */
public class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory get() {
        return INSTANCE;
    }

    public void i(Class<?> source, String message) {
        Log.i(source.getSimpleName(), message);
    }
}
