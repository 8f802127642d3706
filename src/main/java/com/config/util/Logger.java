/*
 * Writes error messages to the Android log under the given tag.
 */
package com.config.util;

import android.util.Log;

public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
