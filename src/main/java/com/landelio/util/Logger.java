/*
 * Thin wrappers over android.util.Log, with the default tag "MCQ" and helpers that build tag and
 * message text.
 */
package com.landelio.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "MCQ";

    public static void e(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static String getClassPath(Class<?> cls, String method) {
        // For example, (MCQNetworkUtil.class, "downloadMockTestList") gives
        // "MCQNetworkUtil.downloadMockTestList".
        return cls.getSimpleName() + "." + method;
    }

    /**
     * Names what was missing, e.g. leak("bundle") gives "Missing: bundle".
     */
    public static String leak(String... names) {
        return "Missing: " + String.join(", ", names);
    }
}
