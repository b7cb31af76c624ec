/*
 * Reports true only for a non-null, non-empty string.
 */
package com.axhive.utils;

/**
 * Stand-in for the outside utility library com.axhive.utils, which no registry serves: only the
 * members the app calls.
 */
public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
