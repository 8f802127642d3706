/*
 * Reads single values from the app's private "mcq_preferences" store, returning the default when
 * the key is missing.
 */
package com.landelio.util;

import android.content.Context;

public class MCQPreferences {

    private static final String NAME = "mcq_preferences";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
