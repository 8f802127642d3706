/*
 * Stores in a private preferences file whether statistics are enabled; the loaded config writes
 * the flag, and readers get true until it has been written.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isEnableStatistics(Context context) {
        return getPrefs(context).getBoolean("enable_statistics", true);
    }

    // Written from the loaded config.
    public static void setEnableStatistics(Context context, boolean enable) {
        getPrefs(context).edit().putBoolean("enable_statistics", enable).apply();
    }
}
