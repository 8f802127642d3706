/*
 * Saves and restores one StatisticsModel as JSON in a private preferences file, writing through
 * StatsJsonCreator and reading with the Gson that ConfigManager shares.
 */
package com.config.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.config.config.ConfigManager;

/**
 * The last statistics path, kept in SharedPreferences as JSON.
 */
public class LastStats {

    private static final String KEY = "last_stats";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config_statistics", Context.MODE_PRIVATE);
    }

    // Never null: a new empty model when nothing is saved.
    public static StatisticsModel getLastStats(Context context) {
        // With nothing saved the stored string is null, and Gson returns null for it, which the
        // next line replaces.
        StatisticsModel model = ConfigManager.getGson().fromJson(getPrefs(context).getString(KEY, null), StatisticsModel.class);
        return model != null ? model : new StatisticsModel();
    }

    public static void setLastStats(Context context, StatisticsModel model) {
        getPrefs(context).edit().putString(KEY, StatsJsonCreator.toJson(model)).apply();
    }

    /**
     * After clear, getLastStats returns a fresh empty model.
     */
    public static void clear(Context context) {
        getPrefs(context).edit().remove(KEY).apply();
    }
}
